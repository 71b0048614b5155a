package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Skin implements Persistable {
	private CalendarDate mainPaint;
	private IndexedValue outline;

	private IndexedValue normalPaint;
	private IndexedValue pressedPaint;
	private IndexedValue disabledPaint;

	private String label;
	private String caption;
	private String tag;
	private int values[];

	private int captionAlign;
	private int labelAlign;

	public final CalendarDate getMainPaint() {
		return mainPaint;
	}

	public final void setMainPaint(CalendarDate value) {
		mainPaint = value;
	}

	public final IndexedValue getDisabledPaint() {
		return disabledPaint;
	}

	public final IndexedValue getNormalPaint() {
		return normalPaint;
	}

	public final IndexedValue getOutline() {
		return outline;
	}

	public final IndexedValue getPressedPaint() {
		return pressedPaint;
	}

	public final String getCaption() {
		return caption;
	}

	public final String getLabel() {
		return label;
	}

	public final int[] getValues() {
		return values;
	}

	public final void setDisabledPaint(IndexedValue disabledPaint) {
		this.disabledPaint = disabledPaint;
	}

	public final void setNormalPaint(IndexedValue normalPaint) {
		this.normalPaint = normalPaint;
	}

	public final void setOutline(IndexedValue outline) {
		this.outline = outline;
	}

	public final void setPressedPaint(IndexedValue pressedPaint) {
		this.pressedPaint = pressedPaint;
	}

	public final void setCaption(String caption) {
		this.caption = caption;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getTag() {
		return tag;
	}

	public final void setValues(int values[]) {
		this.values = values;
	}

	/**
	 * Format: each optional field is a boolean presence flag followed by its data, in this fixed
	 * order. read must consume the same order, or every later field shifts.
	 */
	public final void write(DataOutputStream output) throws IOException {
		output.writeBoolean(mainPaint != null);
		if (mainPaint != null)
			mainPaint.write(output);

		output.writeBoolean(outline != null);
		if (outline != null)
			outline.write(output);

		output.writeBoolean(normalPaint != null);
		if (normalPaint != null)
			normalPaint.write(output);

		output.writeBoolean(pressedPaint != null);
		if (pressedPaint != null)
			pressedPaint.write(output);

		output.writeBoolean(disabledPaint != null);
		if (disabledPaint != null)
			disabledPaint.write(output);

		output.writeBoolean(label != null);
		if (label != null) {
			output.writeUTF(label);
			// write(int) stores only the low 8 bits, so an alignment survives the round trip only
			// in 0 to 255.
			output.write(labelAlign);
		}

		output.writeBoolean(caption != null);
		if (caption != null) {
			output.writeUTF(caption);
			output.write(captionAlign);
		}

		output.writeBoolean(values != null);
		if (values != null) {
			// The array is stored as an int count and then that many ints. An empty array writes a
			// count of 0, which reads back as empty, not null.
			output.writeInt(values.length);
			for (int i = 0; i < values.length; i++)
				output.writeInt(values[i]);
		}

		output.writeBoolean(tag != null);
		if (tag != null)
			output.writeUTF(tag);
	}

	/**
	 * A false flag leaves the field as it was, so reading into a used Skin keeps old values for
	 * absent fields.
	 */
	public final void read(DataInputStream input) throws IOException {
		if (input.readBoolean()) {
			mainPaint = new CalendarDate();
			mainPaint.read(input);
		}

		if (input.readBoolean()) {
			outline = new IndexedValue();
			outline.read(input);
		}

		if (input.readBoolean()) {
			normalPaint = new IndexedValue();
			normalPaint.read(input);
		}

		if (input.readBoolean()) {
			pressedPaint = new IndexedValue();
			pressedPaint.read(input);
		}

		if (input.readBoolean()) {
			disabledPaint = new IndexedValue();
			disabledPaint.read(input);
		}

		if (input.readBoolean()) {
			label = input.readUTF();
			// This gives 0 to 255, or -1 at end of stream instead of an exception.
			labelAlign = input.read();
		}

		if (input.readBoolean()) {
			caption = input.readUTF();
			captionAlign = input.read();
		}

		if (input.readBoolean()) {
			// A negative count raises NegativeArraySizeException.
			values = new int[input.readInt()];
			for (int i = 0; i < values.length; i++)
				values[i] = input.readInt();
		}

		if (input.readBoolean())
			tag = input.readUTF();
	}

	public final int getCaptionAlign() {
		return captionAlign;
	}

	public final int getLabelAlign() {
		return labelAlign;
	}

	public final void setCaptionAlign(int captionAlign) {
		this.captionAlign = captionAlign;
	}

	public final void setLabelAlign(int labelAlign) {
		this.labelAlign = labelAlign;
	}
}
