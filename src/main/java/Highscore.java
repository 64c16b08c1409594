/*
 * Keeps one int score in the MIDP record store "HighScores", opening the store before and closing
 * it after each read or write. setHighScore first calls getHighScore to refresh the static cache.
 * It then encodes the new number as four bytes and stores them as record 1. getHighScore decodes
 * record 1 into that same field and returns it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class Highscore {

	private static RecordStore myStore;
	private static int highScore;

	private Highscore() {
	}

	static void openHighScore() {
		try{
			myStore = RecordStore.openRecordStore("HighScores", true);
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

	//zapis
	public static void setHighScore(int num) {
		Highscore.highScore = getHighScore();
		openHighScore();
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			DataOutputStream dataOut = new DataOutputStream(outStream);
			dataOut.writeInt(num);
			dataOut.flush();
			byte[] record = outStream.toByteArray();

			System.out.println("name = " + myStore.getName());
			System.out.println("num rec = " + myStore.getNumRecords());

			// Record IDs in a new store start at 1, so the first write adds record 1 and later
			// writes replace it.
			if (myStore.getNumRecords() == 0) {
				myStore.addRecord(record, 0, record.length);
			} else {
				myStore.setRecord(1, record, 0, record.length);
			}
		} catch (Exception err) {
		}
		closeHighScores();
	}

	//odczyt
	static int getHighScore() {
		openHighScore();
		try {
			byte[] rec = myStore.getRecord(1);
			if (rec != null) {
				try {
					ByteArrayInputStream inStream = new ByteArrayInputStream(rec);
					DataInputStream dataIn = new DataInputStream(inStream);
					// The read leaves highScore unchanged if record 1 is missing or unreadable, so
					// 0 comes back before any successful read.
					Highscore.highScore = dataIn.readInt();
					dataIn.close();
				} catch (IOException ioe) {
				}
			}
		} catch (Exception err) {
		}
		closeHighScores();
		return highScore;
	}
}
