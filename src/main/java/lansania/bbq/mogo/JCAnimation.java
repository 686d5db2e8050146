/*
 * Parses a binary animation description from the app's assets into nested float arrays, then keeps
 * the arrays for later lookups. The file is read strictly in order: modules (source rectangles),
 * optional module remapping tables, frames built from placed modules plus optional rectangles,
 * actions made of timed frame references, and finally an image name. Multi-byte values come from
 * the little-endian readShort helper, while per-frame and per-action counts are single signed
 * bytes. Positions and sizes are multiplied by Data.actor_scaleX or actor_scaleY as they load;
 * ids, flags and durations stay raw.
 */
package lansania.bbq.mogo;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

import org.cocos2d.opengl.CCTexture2D;

public class JCAnimation {
	public final static int TRANS_NONE = 0;
	public final static int TRANS_MIRROR_ROT180 = 1;
	public final static int TRANS_MIRROR = 2;
	public final static int TRANS_ROT180 = 3;
	public final static int TRANS_MIRROR_ROT270 = 4;
	public final static int TRANS_ROT90 = 5;
	public final static int TRANS_ROT270 = 6;
	public final static int TRANS_MIRROR_ROT90 = 7;
	
	/**
	 * Column indices into each ModuleData row; MODULE_VAR_AMOUNT is the row length used when
	 * allocating.
	 */
	public final static int MODULE_X = 0;
	public final static int MODULE_Y = 1;
	public final static int MODULE_W = 2;
	public final static int MODULE_H = 3;
	public final static int MODULE_VAR_AMOUNT = 4;

	CCTexture2D texture;
	String imagename;
	byte currentMapping;

	/**
	 * Column indices into each FrameModuleData entry; FM_VAR_AMOUNT sizes the innermost array.
	 */
	public final static int FM_MODULEID = 0;
	public final static int FM_X = 1;
	public final static int FM_Y = 2;
	public final static int FM_FLAG = 3;
	public final static int FM_VAR_AMOUNT = 4;

	/**
	 * Column indices into each ActionFrameData entry; AF_VAR_AMOUNT sizes the innermost array.
	 */
	public final static int AF_FRAMEID = 0;
	public final static int AF_DURATION = 1;
	public final static int AF_X = 2;
	public final static int AF_Y = 3;
	public final static int AF_FLAG = 4;
	public final static int AF_VAR_AMOUNT = 5;

	/**
	 * Column indices into each frameRectData entry; RECT_VAR_AMOUNT sizes the innermost array.
	 */
	public final static int RECT_X = 0;
	public final static int RECT_Y = 1;
	public final static int RECT_W = 2;
	public final static int RECT_H = 3;
	public final static int RECT_VAR_AMOUNT = 4;

	float[][] ModuleData; // moduleX, Y, W, H;
	short[][] ModuleMappingData; // ModuleMappingData[mappingID][moduleID] =
									// moduleID;
	float[][][] FrameModuleData; // FrameModuleData[frameID][fmID][moduleID,
									// X, Y, flag];
	float[][][] frameRectData; // frameRectData[frameID][rectID][x,y,w,h];
	float[][][] ActionFrameData; // ActionFrameData[actionID][aFrameID][frameID,
									// duration, afX, afY, flag];

	boolean print = false;

	/**
	 * The name is resolved against Data.dir, so callers pass a path relative to that asset
	 * directory.
	 */
	public JCAnimation(String filename) {
		loadFile(Data.dir + filename);
	}

	public void loadFile(String filename) {
		if (print)
			Data.print("filename = " + filename);
		try {
			// Assets are reached through MainActivity.instance, which must already be set when an
			// animation is constructed.
			Resources res = MainActivity.instance.getResources();
			AssetManager am = res.getAssets();
			InputStream fis = am.open(filename);
			DataInputStream dis = new DataInputStream(fis);

			int moduleAmount;
			moduleAmount = readShort(dis);
			if (print)
				Data.print("moduleAmount = " + moduleAmount);
			ModuleData = new float[moduleAmount][MODULE_VAR_AMOUNT];
			for (int i = 0; i < moduleAmount; i++) {
				// Only coordinates and sizes are scaled; for example a raw width of 20 with
				// actor_scaleX 1.5 is stored as 30.0f.
				ModuleData[i][MODULE_X] = readShort(dis) * Data.actor_scaleX;
				ModuleData[i][MODULE_Y] = readShort(dis) * Data.actor_scaleY;
				ModuleData[i][MODULE_W] = readShort(dis) * Data.actor_scaleX;
				ModuleData[i][MODULE_H] = readShort(dis) * Data.actor_scaleY;
				if (print) {
					Data.print("ModuleData[" + i + "][MODULE_X] = "
							+ ModuleData[i][MODULE_X]);
					Data.print("ModuleData[" + i + "][MODULE_Y] = "
							+ ModuleData[i][MODULE_Y]);
					Data.print("ModuleData[" + i + "][MODULE_W] = "
							+ ModuleData[i][MODULE_W]);
					Data.print("ModuleData[" + i + "][MODULE_H] = "
							+ ModuleData[i][MODULE_H]);
				}
			}

			int moduleMappingAmount;
			moduleMappingAmount = readShort(dis);
			if (print)
				Data.print("moduleMappingAmount = " + moduleMappingAmount);
			// With zero mappings ModuleMappingData is not allocated and keeps its previous value,
			// which is null on a new instance.
			if (moduleMappingAmount > 0) {
				ModuleMappingData = new short[moduleMappingAmount][moduleAmount];
				int mappingLength;
				for (int i = 0; i < moduleMappingAmount; i++) {
					mappingLength = readShort(dis);
					if (print)
						Data.print("mappingLength = " + mappingLength);

					// Each mapping row starts as the identity, so modules not listed keep their
					// own id; one pair (3,7) turns row [0,1,2,3,4] into [0,1,2,7,4].
					for (int j = 0; j < moduleAmount; j++) {
						ModuleMappingData[i][j] = (short) j;
						if (print)
							Data.print("ModuleMappingData[" + i + "][" + j
									+ "] = " + ModuleMappingData[i][j]);
					}

					int oriIndex;
					short mappingIndex;

					for (int j = 0; j < mappingLength; j++) {
						oriIndex = readShort(dis);
						if (print)
							Data.print("oriIndex = " + oriIndex);
						mappingIndex = readShort(dis);
						if (print)
							Data.print("mappingIndex = " + mappingIndex);
						// oriIndex must be below moduleAmount; a larger value throws, and the
						// catch below ends the whole load.
						ModuleMappingData[i][oriIndex] = mappingIndex;
						if (print)
							Data.print("ModuleMappingData[" + i + "][oriIndex] = "
									+ ModuleMappingData[i][oriIndex]);
					}
				}
			}

			int frameAmount;
			frameAmount = readShort(dis);
			if (print)
				Data.print("frameAmount = " + frameAmount);
			FrameModuleData = new float[frameAmount][][];
			frameRectData = new float[frameAmount][][];
			for (int i = 0; i < frameAmount; i++) {
				int frameModuleAmount;
				// The count is a signed byte, so values above 127 come out negative and the
				// following allocation fails.
				frameModuleAmount = dis.readByte();
				if (print)
					Data.print("frameModuleAmount = " + frameModuleAmount);
				FrameModuleData[i] = new float[frameModuleAmount][FM_VAR_AMOUNT];

				for (int j = 0; j < frameModuleAmount; j++) {
					FrameModuleData[i][j][FM_MODULEID] = readShort(dis);
					FrameModuleData[i][j][FM_X] = readShort(dis)
							* Data.actor_scaleX;
					FrameModuleData[i][j][FM_Y] = readShort(dis)
							* Data.actor_scaleY;
					FrameModuleData[i][j][FM_FLAG] = readShort(dis);
					if (print) {
						Data.print("FrameModuleData[" + i + "][" + j
								+ "][FM_MODULEID] = "
								+ FrameModuleData[i][j][FM_MODULEID]);
						Data.print("FrameModuleData[" + i + "][" + j
								+ "][FM_X] = " + FrameModuleData[i][j][FM_X]);
						Data.print("FrameModuleData[" + i + "][" + j
								+ "][FM_Y] = " + FrameModuleData[i][j][FM_Y]);
						Data.print("FrameModuleData[" + i + "][" + j
								+ "][FM_FLAG] = "
								+ FrameModuleData[i][j][FM_FLAG]);
					}
				}

				int frameRectAmount;
				frameRectAmount = dis.readByte();
				if (print)
					Data.print("frameRectAmount = " + frameRectAmount);
				// A frame with no rectangles leaves frameRectData[i] null, so readers must check
				// it before indexing.
				if (frameRectAmount > 0) {
					frameRectData[i] = new float[frameRectAmount][RECT_VAR_AMOUNT];

					for (int j = 0; j < frameRectAmount; j++) {
						frameRectData[i][j][RECT_X] = readShort(dis)
								* Data.actor_scaleX;
						frameRectData[i][j][RECT_Y] = readShort(dis)
								* Data.actor_scaleY;
						frameRectData[i][j][RECT_W] = readShort(dis)
								* Data.actor_scaleX;
						frameRectData[i][j][RECT_H] = readShort(dis)
								* Data.actor_scaleY;

						if (print) {
							Data.print("frameRectData[" + i + "][" + j
									+ "][RECT_X] = "
									+ frameRectData[i][j][RECT_X]);
							Data.print("frameRectData[" + i + "][" + j
									+ "][RECT_Y] = "
									+ frameRectData[i][j][RECT_Y]);
							Data.print("frameRectData[" + i + "][" + j
									+ "][RECT_W] = "
									+ frameRectData[i][j][RECT_W]);
							Data.print("frameRectData[" + i + "][" + j
									+ "][RECT_H] = "
									+ frameRectData[i][j][RECT_H]);
						}
					}
				}
			}

			int actionAmount;
			actionAmount = readShort(dis);
			if (print)
				Data.print("actionAmount = " + actionAmount);
			ActionFrameData = new float[actionAmount][][];
			for (int i = 0; i < actionAmount; i++) {
				int actionFrameAmount;
				actionFrameAmount = dis.readByte();
				if (print)
					Data.print("actionFrameAmount = " + actionFrameAmount);
				ActionFrameData[i] = new float[actionFrameAmount][AF_VAR_AMOUNT];

				for (int j = 0; j < actionFrameAmount; j++) {
					ActionFrameData[i][j][AF_FRAMEID] = readShort(dis);
					// Durations are stored unscaled, unlike the offsets that follow.
					ActionFrameData[i][j][AF_DURATION] = readShort(dis);
					ActionFrameData[i][j][AF_X] = readShort(dis)
							* Data.actor_scaleX;
					ActionFrameData[i][j][AF_Y] = readShort(dis)
							* Data.actor_scaleY;
					ActionFrameData[i][j][AF_FLAG] = readShort(dis);
					if (print) {
						Data.print("ActionFrameData[" + i + "][" + j
								+ "][AF_FRAMEID] = "
								+ ActionFrameData[i][j][AF_FRAMEID]);
						Data.print("ActionFrameData[" + i + "][" + j
								+ "][AF_DURATION] = "
								+ ActionFrameData[i][j][AF_DURATION]);
						Data.print("ActionFrameData[" + i + "][" + j
								+ "][AF_X] = " + ActionFrameData[i][j][AF_X]);
						Data.print("ActionFrameData[" + i + "][" + j
								+ "][AF_Y] = " + ActionFrameData[i][j][AF_Y]);
						Data.print("ActionFrameData[" + i + "][" + j
								+ "][AF_FLAG] = "
								+ ActionFrameData[i][j][AF_FLAG]);
					}
				}
			}

			int stringLength;
			stringLength = readShort(dis);
			if (print)
				Data.print("stringLength = " + stringLength);
			// Each byte becomes one char, so the image name is read as one byte per character with
			// no charset decoding.
			imagename = "";
			for (int i = 0; i < stringLength; i++) {
				imagename += (char) dis.readByte();
			}
			if (print)
				Data.print("imagename = " + Data.dir + imagename);

			dis.close();

		} catch (Exception e) {
			// Any failure, from I/O or bad indices, is only printed; arrays filled before the
			// failure remain, and later ones keep their earlier values.
			e.printStackTrace();
		}
	}

	// reads a little-endian 16-bit value
	protected static short readShort(DataInputStream dis) throws IOException {
		// Bytes are read one at a time so the low byte comes first, the reverse of
		// DataInputStream.readShort.
		byte[] buf = new byte[2];

		buf[0] = dis.readByte();
		buf[1] = dis.readByte();

		// The low byte is masked to avoid sign extension and the high byte is shifted up; bytes
		// 0x34,0x12 give 0x1234 (4660), while 0xFF,0xFF gives 0xFFFF, which the short cast turns
		// into -1.
		int ret = buf[0] & 0xff | buf[1] << 8 & 0xff00;
		ret &= 65535;

		return (short) ret;
	}
}
