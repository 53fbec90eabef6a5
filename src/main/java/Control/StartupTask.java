package Control;

import activation.DemoStartFrame;

/**
 * Startup task: applies the look and feel, closes the splash screen and opens the demo start frame
 */
final class StartupTask implements Runnable {
    
    private Main main;
    
    StartupTask(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        // The look and feel is applied before the start frame opens, so that frame is created with
        // it.
        LookAndFeelSettings.applyLookAndFeel();
        Bootstrap.closeSplash();

        DemoStartFrame.open(false);
    }
}
