import org.microemu.device.j2se.J2SEDevice;

/** The test phone: counts the vibrations that the game asks for. */
public class VibratingPhone extends J2SEDevice {

	static int vibrations;

	public boolean vibrate(int duration) {
		vibrations++;
		return true;
	}
}
