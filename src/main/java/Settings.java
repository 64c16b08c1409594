import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps the sound and vibration choices as record 1 of the "Settings" record store, one byte
 * each (1 on, 0 off), sound first. Both are on until something has been stored.
 */
class Settings {

	private static RecordStore myStore;

	private Settings() {
	}

	private static void openSettings() {
		try{
			myStore = RecordStore.openRecordStore("Settings", true);
		}catch(RecordStoreException err){
		}
	}

	private static void closeSettings() {
		if (myStore != null) {
			try {
				myStore.closeRecordStore();
			} catch (RecordStoreException err) {
			}
		}
	}

	//odczyt
	private static boolean getSetting(int i) {
		boolean on = true;
		openSettings();
		try {
			on = myStore.getRecord(1)[i] == 1;
		} catch (Exception err) {
		}
		closeSettings();
		return on;
	}

	//zapis
	private static void setSetting(int i, boolean on) {
		openSettings();
		try {
			byte[] record = myStore.getNumRecords() == 0 ? new byte[] {1, 1} : myStore.getRecord(1);
			record[i] = (byte) (on ? 1 : 0);
			if (myStore.getNumRecords() == 0) {
				myStore.addRecord(record, 0, record.length);
			} else {
				myStore.setRecord(1, record, 0, record.length);
			}
		} catch (Exception err) {
		}
		closeSettings();
	}

	static boolean getUseSound() {
		return getSetting(0);
	}

	static void setUseSound(boolean on) {
		setSetting(0, on);
	}

	static boolean getUseVibration() {
		return getSetting(1);
	}

	static void setUseVibration(boolean on) {
		setSetting(1, on);
	}
}
