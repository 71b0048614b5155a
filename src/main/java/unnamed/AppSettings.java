/*
 * Holds the app's cycle settings, units, account, locale, theme and terms flag, and persists them
 * as one record. setDefaults fills in starting values, taking today's date as the last period and
 * creating a placeholder account. write and read walk the fields in the same order, and lastPeriod
 * and account are each preceded by a presence flag.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public final class AppSettings implements Persistable {

	private int cycleLength;
	private int periodLength;
	private int flowLength;
	private CalendarDate lastPeriod;
	private boolean remindersEnabled;
	private int weightUnit;
	private int temperatureUnit;
	private UserAccount account;
	private String locale;
	private int theme;
	private boolean termsAccepted;

	public AppSettings() {
	}

	/**
	 * Returns the loaded settings, or defaults when record 2 could not be loaded, so a failed load
	 * still leaves defaults in memory for this run.
	 */
	public static AppSettings orDefaults(AppSettings settings) {
		if (settings == null) {
			settings = new AppSettings();
			settings.setDefaults();
		}
		return settings;
	}

	public final void setDefaults() {
		// These lengths must stay within 0..255, because write stores each one as a single byte.
		cycleLength = 28;
		periodLength = 14;
		flowLength = 7;
		// last period:
		Calendar cal = Calendar.getInstance();
		Date currentTime = new Date();
		cal.setTime(currentTime);
		// Calendar.MONTH is zero-based, so January is stored as 0.
		lastPeriod = new CalendarDate(cal.get(Calendar.DATE), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
		remindersEnabled = false;
		// 17 and 19 are among the values that setWeightUnit and setTemperatureUnit accept.
		weightUnit = 17;
		temperatureUnit = 19;
		// account:
		account = new UserAccount();
		account.setName("Your name");
		account.setPin(1234);
		account.setForumName("Forum user name");
		account.setPassword("1234");
		// locale:
		locale = "en-GB";
		theme = 0;
	}

	/**
	 * Single-byte write(int) keeps only the low eight bits, and read() returns them unsigned,
	 * 0..255. temperatureUnit alone uses a full int. read() must mirror this exact order.
	 */
	public final void write(DataOutputStream out) throws IOException {
		out.write(cycleLength);
		out.write(periodLength);
		out.write(flowLength);

		// The presence flag lets read decide whether to create a CalendarDate; a null lastPeriod
		// writes only this false byte.
		out.writeBoolean(lastPeriod != null);
		if (lastPeriod != null) {
			lastPeriod.write(out);
		}

		out.writeBoolean(remindersEnabled);
		out.write(weightUnit);
		out.writeInt(temperatureUnit);

		out.writeBoolean(account != null);
		if (account != null) {
			account.write(out);
		}

		// locale must be non-null here, since DataOutputStream.writeUTF throws
		// NullPointerException on null.
		out.writeUTF(locale);
		out.write(theme);

		out.writeBoolean(termsAccepted);
	}

	public final void read(DataInputStream in) throws IOException {
		cycleLength = in.read();
		periodLength = in.read();
		flowLength = in.read();

		// When the flag is false, lastPeriod is not reset to null and keeps whatever value it
		// already held.
		if (in.readBoolean() == true) {
			lastPeriod = new CalendarDate();
			lastPeriod.read(in);
		}

		remindersEnabled = in.readBoolean();
		// The value is read back unsigned, so a stored 17 comes back as 17.
		weightUnit = in.read();
		temperatureUnit = in.readInt();

		if (in.readBoolean() == true) {
			account = new UserAccount();
			account.read(in);
		}

		locale = in.readUTF();
		theme = in.read();

		termsAccepted = in.readBoolean();
	}

	public final int getCycleLength() {
		return cycleLength;
	}

	public final int getPeriodLength() {
		return periodLength;
	}

	public final int getFlowLength() {
		return flowLength;
	}

	public final CalendarDate getLastPeriod() {
		return lastPeriod;
	}

	public final int getWeightUnit() {
		return weightUnit;
	}

	public final int getTemperatureUnit() {
		return temperatureUnit;
	}

	public final UserAccount getAccount() {
		return account;
	}

	public final void setCycleLength(int val) {
		cycleLength = val;
	}

	public final void setPeriodLength(int val) {
		periodLength = val;
	}

	public final void setFlowLength(int val) {
		flowLength = val;
	}

	public final void setLastPeriod(CalendarDate date) {
		lastPeriod = date;
	}

	public final void setWeightUnit(int unit) {
		// Only 17 or 18 is accepted; any other value throws and leaves weightUnit unchanged.
		if (unit == 17 || unit == 18) {
			weightUnit = unit;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public final void setTemperatureUnit(int unit) {
		if (unit == 19 || unit == 20) {
			temperatureUnit = unit;
		} else {
			throw new IllegalArgumentException();
		}
	}

	public final void setLocale(String val) {
		locale = val;
	}

	public final String getLocale() {
		return locale;
	}

	public final void setTheme(int val) {
		theme = val;
	}

	public final int getTheme() {
		return theme;
	}

	public final boolean isTermsAccepted() {
		return termsAccepted;
	}

	public final void setTermsAccepted(boolean val) {
		termsAccepted = val;
	}

}
