package Tools;

// Runnable that carries an integer result
public abstract class ResultTask implements Runnable {
    
    /**
     * Holds the result; it stays 0 until something assigns it.
     */
    public int value;
}
