/*
 * Holds account details and persists them in a fixed order: name, avatar bytes, PIN, forum name
 * and password. Each field that can be null is preceded by a boolean presence flag, while the PIN
 * is always written as a plain int.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class UserAccount implements Persistable {

	private String name;
	private byte[] avatar;
	private int pin;
	private String forumName;
	private String password;

	public final void setName(String s) {
		name = s;
	}

	public final int getPin() {
		return pin;
	}

	public final void setPin(int val) {
		pin = val;
	}

	public final void setPassword(String val) {
		password = val;
	}

	public final void setForumName(String val) {
		forumName = val;
	}

	public final void write(DataOutputStream out) throws IOException {
		out.writeBoolean(name != null);
		if (name != null) {
			out.writeUTF(name);
		}

		out.writeBoolean(avatar != null);
		if (avatar != null) {
			// The avatar length is written as one byte, so the avatar must not exceed 255 bytes; a
			// 300-byte avatar would be read back with a length of 44.
			out.write(avatar.length);
			out.write(avatar);
		}

		out.writeInt(pin);

		out.writeBoolean(forumName != null);
		if (forumName != null) {
			out.writeUTF(forumName);
		}

		out.writeBoolean(password != null);
		if (password != null) {
			out.writeUTF(password);
		}
	}

	public final void read(DataInputStream in) throws IOException {
		// A false flag skips the field and leaves its current value in place.
		if (in.readBoolean() == true) {
			name = in.readUTF();
		}
		if (in.readBoolean() == true) {
			avatar = new byte[in.read()];
			in.read(avatar);
		}
		pin = in.readInt();

		if (in.readBoolean() == true) {
			forumName = in.readUTF();
		}
		if (in.readBoolean() == true) {
			password = in.readUTF();
		}
	}

}
