/*
 * Holds five face points (both eyes, both ears, mouth), rescales them in place from one image size
 * to another, and serializes them as ten ints. writeExternal and readExternal must keep the same
 * order: leftEye, leftEar, rightEye, rightEar, mouth, with x before y. A null ear is written as
 * -1,-1 and read back as Point(-1,-1), not as null.
 */
package com.example.asp_win_7.makemeold.model;

import android.graphics.Point;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FaceVectors implements Externalizable{
	public transient Point leftEye;
	public transient Point leftEar;
	public transient Point rightEye;
	public transient Point rightEar;
	public transient Point mouth;

	/**
	 * Needed by Externalizable: reading creates the object with this, then readExternal fills it.
	 */
	public FaceVectors() {
	}

	/**
	 * Stores the given Point references, so scale later changes the caller's points too.
	 */
	public FaceVectors(Point leftEye, Point leftEar, Point rightEye, Point rightEar, Point mouth) {
		super();
		this.leftEye = leftEye;
		this.leftEar = leftEar;
		this.rightEye = rightEye;
		this.rightEar = rightEar;
		this.mouth = mouth;
	}
	
	/**
	 * Multiplies before dividing so integer truncation happens once: x=250, prevSize 1000, newSize
	 * 2000 gives 500. prevSize must not be 0.
	 */
	private void scale(Point pnt, int prevSize, int newSize){
		pnt.x = pnt.x * newSize / prevSize;
		pnt.y = pnt.y*newSize/prevSize;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		leftEye = new Point(in.readInt(), in.readInt());
		leftEar = new Point(in.readInt(), in.readInt());
		rightEye = new Point(in.readInt(), in.readInt());
		rightEar = new Point(in.readInt(), in.readInt());
		mouth = new Point(in.readInt(), in.readInt());
	}
	
	public void scale(int prevSize, int newSize){
		// Eyes and mouth scale only if all three are present; ears scale as a pair, independently
		// of the eyes.
		if(leftEye != null && rightEye != null && mouth != null){
			scale(leftEye, prevSize, newSize);
			scale(rightEye, prevSize, newSize);
			scale(mouth, prevSize, newSize);
		}
		
		if(leftEar != null && rightEar != null){
			scale(leftEar, prevSize, newSize);
			scale(rightEar, prevSize, newSize);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Eyes and mouth must be non-null here; only the ears have a fallback for null.
		out.writeInt(leftEye.x);
		out.writeInt(leftEye.y);
		if(leftEar == null){
			out.writeInt(-1);
			out.writeInt(-1);
		} else {
			out.writeInt(leftEar.x);
			out.writeInt(leftEar.y);
		}
		out.writeInt(rightEye.x);
		out.writeInt(rightEye.y);
		if(rightEar == null){
			out.writeInt(-1);
			out.writeInt(-1);
		} else {
			out.writeInt(rightEar.x);
			out.writeInt(rightEar.y);
		}
		out.writeInt(mouth.x);
		out.writeInt(mouth.y);
	}
}
