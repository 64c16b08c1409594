/*
 * Stores a second int score in its own MIDP record store "HighScores2", with separate static
 * fields, so it never reads or writes the Highscore store. Each call opens the store, reads or
 * writes record 1 as a four-byte int, and closes it again.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class Highscore2 {

    private static RecordStore myStore;
    /**
     * Cache of the last value decoded from record 1; it starts at 0 and is returned unchanged when
     * a read fails.
     */
    private static int highScore;

    private Highscore2() {
    }

    static void openHighScore() {
        try{
            myStore = RecordStore.openRecordStore("HighScores2", true);
        }catch(RecordStoreException err){
        }
    }

    private static void closeHighScores() {
        if (myStore != null) {
            try {
                myStore.closeRecordStore();
            } catch (RecordStoreException err) {
            }
        }
    }

    public static void setHighScore(int num) {
        // getHighScore opens and closes the store on its own, so the store is reopened on the next
        // line before writing.
        Highscore2.highScore = getHighScore();
        openHighScore();
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            DataOutputStream dataOut = new DataOutputStream(outStream);
            dataOut.writeInt(num);
            dataOut.flush();
            byte[] record = outStream.toByteArray();

            System.out.println("name = " + myStore.getName());
            System.out.println("num rec = " + myStore.getNumRecords());

            // An empty store has no record 1 yet, so addRecord creates it; setRecord on an empty
            // store would fail instead.
            if (myStore.getNumRecords() == 0) {
                myStore.addRecord(record, 0, record.length);
            } else {
                myStore.setRecord(1, record, 0, record.length);
            }
        } catch (Exception err) {
        }
        closeHighScores();
    }

    static int getHighScore() {
        openHighScore();
        try {
            byte[] rec = myStore.getRecord(1);
            if (rec != null) {
                try {
                    ByteArrayInputStream inStream = new ByteArrayInputStream(rec);
                    DataInputStream dataIn = new DataInputStream(inStream);
                    // readInt takes the first four bytes, matching the single writeInt in
                    // setHighScore; a record of 4 bytes yields exactly one int.
                    Highscore2.highScore = dataIn.readInt();
                    dataIn.close();
                } catch (IOException ioe) {
                }
            }
        } catch (Exception err) {
        }
        // Pairs with the openHighScore call at the top, so each open has a matching close.
        closeHighScores();
        return highScore;
    }
}
