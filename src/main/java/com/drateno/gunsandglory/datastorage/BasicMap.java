package com.drateno.gunsandglory.datastorage;

import com.drateno.gunsandglory.GunsAndGloryApp;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BasicMap {

	/**
	 * Map data, indexed as [x][y], one unsigned byte value per field.
	 */
	public short[][] mapData;
	public byte height;
	public byte width;
	

	public byte getHeight() {
		return this.height;
	}

	public byte getWidth() {
		return this.width;
	}

	public short get(int X, int Y) {
		return this.mapData[X][Y];
	}
	
	/**
	 * Constructor. Loads the map with the given number.
	 */
	public BasicMap(int typ) {
		loadMap(typ);
	}

	/**
	 * Loads the map with the given id from the raw resources into this
	 * BasicMap object.
	 * 
	 * @param id
	 *            the map id to load
	 */
	private void loadMap(int id) {
		// ids above 10 are stored with an offset of 3, ids below 10 get a leading zero
		int off = 0;
		String name = "";
		if (id > 10)
			off = 3;
		else if (id != 10)
			name += "0";
		// Example: id 5 loads "td_map_05", id 10 loads "td_map_10", id 12 loads "td_map_15".
		name += (off + id);
		DataInputStream mStream = null;
		try {
			int resID = GunsAndGloryApp.getApplication().getResources()
					.getIdentifier("td_map_" + name, "raw", GunsAndGloryApp.getApplication().getPackageName());
			InputStream is = GunsAndGloryApp.getApplication().getResources().openRawResource(resID);
			mStream = new DataInputStream(is);
			this.width = mStream.readByte();
			this.height = mStream.readByte();
			// The file lists fields row by row with height as the outer loop, while the array is
			// indexed [x][y].
			this.mapData = new short[this.width][this.height];
			int w = 0;
			int h = 0;
			for (h = 0; h < this.height; h++) {
				for (w = 0; w < this.width; w++) {
					// Example: a stored byte 0xFF reads as -1 and is kept as 255.
					short input = mStream.readByte();
					// field values are stored as unsigned bytes
					if (input < 0)
						input += 256;
					this.mapData[w][h] = input;
				}
			}
		} catch (IOException e) {
			// On a read error the map keeps whatever was loaded before it, and mapData stays null
			// if the size bytes were not read.
			e.printStackTrace();
		} finally {
			try {
				if (mStream != null)
					mStream.close();
			} catch (Exception ignore) {
			}
		}
	}

}
