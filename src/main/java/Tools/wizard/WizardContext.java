package Tools.wizard;

import java.util.HashMap;

/**
 * Shared data container between a {@link WizardDialog} and its {@link WizardStep WizardSteps}.
 */
public final class WizardContext {
    /**
     * Untyped map shared by all steps; keys are plain strings and a repeated put replaces the
     * earlier value.
     */
    private HashMap values = new HashMap();

    /**
     * Adds a name value pair to this context
     *
     * @param key   the value key
     * @param o     the value
     */
    public final void put(String key, Object o) {
        this.values.put(key, o);
    }

    /**
     * Returns a String value for a given key
     *
     * @param key   the value key
     * @return      the String value
     */
    public final String getString(String key) {
        // Returns null for an unknown key; throws ClassCastException if the stored value is not a
        // String.
        return (String)this.values.get(key);
    }

    /**
     * Returns a Object for a given key
     *
     * @param key   the value key
     * @return      the Object
     */
    public final Object get(String key) {
        // Returns null both for an unknown key and for a key stored with a null value.
        return this.values.get(key);
    }
}
