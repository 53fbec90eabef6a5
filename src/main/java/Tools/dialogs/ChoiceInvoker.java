package Tools.dialogs;

import java.util.ArrayList;

/**
 * Runnable that calls ComboChoiceDialog.choose on the event thread and keeps its return value for the
 * waiting thread.
 */
final class ChoiceInvoker implements Runnable
{
    ArrayList items;
    String question;
    String info;
    Object result;
    
    ChoiceInvoker() {}

    @Override
    public final void run()
    {
        // Argument order differs from the fields: choose takes info before question.
        result = ComboChoiceDialog.choose(items, info, question);
    }
}
