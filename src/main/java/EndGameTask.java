import java.util.TimerTask;

class EndGameTask extends TimerTask {
    private final Gra gra;

    EndGameTask(Gra gra){
        this.gra = gra;
    }

    /**
     * Marks the game as finished.
     */
    public void run() {
        // Setting koniec ends the run loop and makes paint show game over.
        gra.koniec = 1;
    }
}
