/*
 * Key/value store backed by a Hashtable that is read from and written back to plist-style XML. The
 * static factories create an instance with null data and hand it to SAXDefaultHandler. That
 * handler builds the tree through addDictionary, addKey, addData, addArray and closeArray, so the
 * first <dict> fills the returned instance itself. writeToFile walks the tree recursively,
 * tracking indentation in tabString. Parsed leaf values are stored as strings, so the typed
 * getters parse each value's toString() on every call.
 */
package com.drateno.gunsandglory.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class NSDictionary{

	Hashtable<String, Object> mData;
	private String currentKey;
	private ArrayList<Object> currentArray;
	private String tabString;
	
	/**
	 * Reads an asset and returns null if opening or parsing fails; the stream is closed in every
	 * case.
	 */
	public static NSDictionary dictionaryWithAsset(Context context, String assetFileString)
	{
		// starts without data so the root <dict> fills this instance
		NSDictionary nsData=new NSDictionary(null);	
		AssetManager assetManager=context.getAssets();
		InputStream mInputStream=null;
		try{
			mInputStream=assetManager.open(assetFileString, AssetManager.ACCESS_BUFFER);
			try{
				SAXParserFactory fact = SAXParserFactory.newInstance();
	            SAXParser parser;
				parser = fact.newSAXParser();
				parser.parse(mInputStream, new SAXDefaultHandler(nsData));
			}catch(Exception e){
	        	Log.e("Dict", "Error", e);
	        	nsData=null;
	        }
		}catch(Exception e)
		{
			Log.e("Util", "dictionaryWithContentsOfFile() failed for file: " + assetFileString, e);
			nsData=null;
		}finally
		{
			try{
				if(mInputStream!=null)
					mInputStream.close();
			}catch(Exception e){}
		}
		return nsData;
	}
	
	public static NSDictionary dictionaryWithContentsOfFile(Context context, String fileString)
	{
		// Works like the asset variant but reads a file from the app's private storage through
		// openFileInput.
		NSDictionary nsData=new NSDictionary(null);	
		FileInputStream mInputStream=null;
		try{
			mInputStream=context.openFileInput(fileString);
			try{
				SAXParserFactory fact = SAXParserFactory.newInstance();
	            SAXParser parser;
				parser = fact.newSAXParser();
				parser.parse(mInputStream, new SAXDefaultHandler(nsData));
			}catch(Exception e){
	        	Log.e("Dict", "Error", e);
	        	nsData=null;
	        }
		}catch(Exception e)
		{
			Log.e("Util", "dictionaryWithContentsOfFile() failed for file: " + fileString, e);
			nsData=null;
		}finally
		{
			try{
				if(mInputStream!=null)
					mInputStream.close();
			}catch(Exception e){}
		}
		return nsData;
	}
	
	public static NSDictionary dictionaryWithContentsOfFile(Context context, int fileRes) 
	{
				
		NSDictionary nsData=new NSDictionary(null);
		
		Resources res=context.getResources();		
		InputStream in=res.openRawResource(fileRes);
		
		// Unlike the other two factories, a parse failure here is only logged and the instance is
		// still returned, holding whatever was read before the error.
		try 
		{ 	
			SAXParserFactory fact = SAXParserFactory.newInstance();
            SAXParser parser;
			parser = fact.newSAXParser();
			parser.parse(in, new SAXDefaultHandler(nsData));			
		}
		catch(Exception e)
        {
		Log.e("Dict", "Error", e);	   
        }
		finally
		{
			try{
				if(in!=null)
					in.close();
			}catch(Exception e){}
		}	
		return nsData ;
	}
	
	/**
	 * Passing null leaves mData unset, so the first addDictionary call makes this instance adopt
	 * the root <dict>; the other methods need mData to be non-null.
	 */
	public NSDictionary(Hashtable<String, Object> data) {
		mData = data;
	}
	
	public NSDictionary() {
		mData = new Hashtable<String, Object>();
	}
	
	public Object objectForKey(String key) 
	{
		return mData.get(key);
	}
	
	public void setObject(String key, Object obj) 
	{
		// Hashtable throws NullPointerException for a null key or a null value.
		mData.put(key, obj);
	}
	
	public void addEntriesFromDictionary(NSDictionary load)
	{
		Set<String> keys = load.getKeys();
		for (String key : keys)
		{
			// Every top-level entry is copied, overwriting equal keys; nested dictionaries and
			// lists are stored by reference, not copied.
			this.setObject(key, load.objectForKey(key));
		}	
	}
	
	public String getStringValue(String key) 
	{
		Object c = this.objectForKey(key);
		return (c == null) ? null : c.toString();
	}

	public boolean getBooleanValue(String key) 
	{
		Object c = this.objectForKey(key);
		// Any text other than "true" (ignoring case) gives false; parsed files hold booleans as
		// the strings "true" and "false".
		return (c == null) ? false : Boolean.parseBoolean(c.toString());
	}

	public int getIntValue(String key) 
	{
        Object c = this.objectForKey(key);
        // A missing key gives 0, while a present non-numeric value throws NumberFormatException;
        // the long and float getters behave the same way.
        return (c == null) ? 0 : Integer.parseInt(c.toString());
	}
	
	public long getLongValue(String key) 
	{
        Object c = this.objectForKey(key);
        return (c == null) ? 0 : Long.parseLong(c.toString());
	}
	
	public float getFloatValue(String key) 
	{
        Object c = this.objectForKey(key);      
        return (c == null) ? 0 : Float.parseFloat(c.toString());
    }

	public NSDictionary addDictionary() {
		
		NSDictionary nsData=null;
		// The first call, on a dictionary created with null data, fills this instance and returns
		// it; later calls return a fresh child that the handler fills and then stores here through
		// addData.
		if(mData==null)
		{
			mData = new Hashtable<String, Object>();
			nsData=this;
		}
		else
		{
			nsData=new NSDictionary();
		}		
		
		return nsData;
		
	}
	public void addKey(String aString) {
		
		currentKey=aString;		
	}
	public void addData(Object aObject) {
		
		// While an array is open, values go into it; otherwise they are stored under the last key
		// passed to addKey.
		if(currentArray != null)
		{
			currentArray.add(aObject);	
		}
		else
		{
			mData.put(currentKey, aObject);
		}	
	}
	
	public void addArray() 
	{
		currentArray= new ArrayList<Object>();
	}
	
	public void closeArray() 
	{
		// Stores the collected list under the current key and clears it, so later values go back
		// to key/value storage.
		mData.put(currentKey, currentArray);
		currentArray=null; 
	}
	
	public Set<String> getKeys() {
		return mData.keySet();
	}
	
	/**
	 * tabString is instance state changed throughout the recursive write, which is why this method
	 * is synchronized. Exceptions are printed rather than thrown, so a failure can leave a
	 * partially written file.
	 */
	public synchronized void writeToFile(Context context, String fileName) 
	{
		PrintStream p = null;
		try 
		{
			FileOutputStream fos=context.openFileOutput(fileName, Context.MODE_PRIVATE);
			p =  new PrintStream(fos);
			tabString="";
			
			writeDictionary(this, p);			
		} 
		catch (Exception e)
		{
			e.printStackTrace();			
		}
		finally 
		{
			try
			{
				if(p != null) p.close();
			}catch(Exception ex) {}
			
		}
		
	}
	
	private static String escapeXml(String text)
	{
		// The & character is replaced first so the ampersands added for < and > are not escaped
		// again; for example, "a<b" becomes "a&lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	private void writeDictionary(NSDictionary dict, PrintStream p)
	{
		p.println(tabString + "<dict>");
		// Each level adds one tab and removes it with substring(1) on exit, so entries sit one
		// level deeper than their <dict> tags. Keys come out in Hashtable order, not insertion
		// order.
		tabString = tabString + "\t";

		Set<String> keys = dict.getKeys();
		Object value;
		for (String key : keys) {
			p.println(tabString + "<key>" + escapeXml(key) + "</key>");
			value = dict.objectForKey(key);

			this.writeDictValue(value, p);
		}
		
		tabString = tabString.substring(1);
		p.println(tabString + "</dict>");	
	}	
	
	private void writeDictValue(Object value, PrintStream p)
	{
		if (value instanceof NSDictionary) 
		{
			writeDictionary((NSDictionary) value,  p);
		}
		else if ((value instanceof ArrayList))
		{				
			// Only ArrayList instances reach this branch; other List types fall through to
			// <value>.
			p.println(tabString + "<array>");
			tabString = tabString + "\t";
			List<Object> ob=(List<Object>) value;
			Iterator<Object> itOb=ob.iterator();
			
			Object arrayObject;
			while(itOb.hasNext())
			{
				arrayObject=itOb.next();
				if(arrayObject instanceof NSDictionary) 
				{
					writeDictionary((NSDictionary) arrayObject,  p);
				}
				else
				{
					writeDictValue(arrayObject, p);
				}					
			}
			tabString = tabString.substring(1);
			p.println(tabString + "</array>");	
		}
		else if (value instanceof String) 
		{
			p.println(tabString + "<string>"+ escapeXml((String) value)	+ "</string>");				
		} 
		else if (value instanceof Integer) 
		{
			p.println(tabString + "<integer>"+ ((Integer) value).intValue()	+ "</integer>");			
		} 
		else if (value instanceof Float) 
		{
			p.println(tabString + "<real>" + ((Float) value).floatValue() + "</real>");
		}
		else if (value instanceof Long) 	
		{
			// Long values are written as <date> holding the plain number; reading the file back
			// yields that number as a string, which getLongValue parses.
			p.println(tabString + "<date>" + ((Long) value).longValue() + "</date>");
		} 
		else if (value instanceof Boolean) 
		{
			if (((Boolean) value))
			{
				p.println(tabString + "<true/>");
			} 
			else
			{
				p.println(tabString + "<false/>");
			}
		} 
		else 
		{
			// any other type
			p.println(tabString + "<value>" + value	+ "</value>");
		}
	}
	
}
