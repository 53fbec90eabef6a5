/*
 * Pairs a sire route with a dam route along with two numbers, ik and commonIk, and reports each
 * side's generation count as the size of that route's ancestors list.
 */
package app.animal;

final class RoutePair {

    /**
     * Neither constructor sets sire or dam, so both must be assigned before the generation counts
     * or toString are used, which would otherwise throw NullPointerException.
     */
    Route sire;
    Route dam;
    double ik;
    double commonIk;

    //----------------------------------------------------------------------------------------------------
    private RoutePair(PedigreeCalculator pedigreeCalculator) {
    }

    //----------------------------------------------------------------------------------------------------
    public final int sireGenerations() {
        return this.sire.ancestors.size();
    }

    //----------------------------------------------------------------------------------------------------
    public final int damGenerations() {
        return this.dam.ancestors.size();
    }

    //----------------------------------------------------------------------------------------------------
    @Override
    public final String toString() {
        return this.sire.toString();
    }

    //----------------------------------------------------------------------------------------------------
    RoutePair(PedigreeCalculator pedigreeCalculator, byte flag) {
        this(pedigreeCalculator);
    }
}
