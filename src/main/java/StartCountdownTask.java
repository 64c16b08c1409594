import com.nokia.mid.sound.Sound;

import java.util.TimerTask;

/**
 * class StartCountdownTask for handling timer.
 */
class StartCountdownTask extends TimerTask {
    private final Gra gra;
    StartCountdownTask(Gra gra){
        this.gra = gra;
    }

    /**
     * This is the entry point to the task which in turn calls the ui update
     */
    public void run() {
        // Beeps on start 0, 1 and 2, before the increment. The last tick, 3 to 4, is silent.
        if (gra.start <= 2 & gra.start < 3 & gra.dzwiek)
        {
            if (gra.soundx != null) gra.soundx.release();
            gra.soundx = new Sound(988, 200);
            gra.soundx.setGain(128);
            gra.soundx.play(1);

        }

        gra.start++;
        gra.repaint();
        if(gra.start<4)
            gra.startTimer1();
        else{
            // Play begins; the digit strip is no longer needed.
            gra.newThread();
            gra.img_cyfry= null;
            gra.image= null;
        }
    }
}
