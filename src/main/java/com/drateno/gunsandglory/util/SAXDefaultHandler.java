/*
 * SAX callbacks that build an NSDictionary tree on a stack whose bottom is the root passed to the
 * constructor. Opening <dict> asks the top dictionary for a child, and closing </dict> pops it
 * into its parent. Keys and array markers go to the top dictionary. Every other closing tag stores
 * the collected text as a string, with <true/> and <false/> becoming "true" and "false".
 */
package com.drateno.gunsandglory.util;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class SAXDefaultHandler extends DefaultHandler
{
      	Stack<NSDictionary> mObjects=new Stack<NSDictionary>();
        String charData;
        
        public SAXDefaultHandler(NSDictionary parent)
        {
        	mObjects.push(parent);
        }
        
       
        public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
        {
        	// charData is cleared at every start tag, so each leaf value holds only its own text.
        	charData ="";//per default no chardata
        	if(localName.length()==0) localName=qName; // parser without namespaces
        	 if(localName.equalsIgnoreCase("dict")) //new dict
        	 {
        		 NSDictionary currentObject=mObjects.peek();
        		 currentObject=currentObject.addDictionary();
        		 // The root returns itself from addDictionary and is already on the stack, so only
        		 // nested dictionaries are pushed.
        		 if(!mObjects.empty() && currentObject!=mObjects.peek())
        		 {
        			 mObjects.push(currentObject);
        		 }
        	 }
        	 else if(localName.equalsIgnoreCase("key")) //key
        	 {
        		 // key text is collected in characters()
        	 }
        	 else if(localName.equalsIgnoreCase("array")) //array
        	 {
        		 mObjects.peek().addArray();
        	 }
        }
    
		public void endElement(String namespaceURI, String localName, String qName)
		{
			if(localName.length()==0) localName=qName; // parser without namespaces
			if(localName.equalsIgnoreCase("dict")) //dic over
			{
				NSDictionary data=mObjects.pop();
				// Popping the root leaves the stack empty, so only nested dictionaries are added
				// to a parent, under its current key or into its open array.
				if(!mObjects.isEmpty())mObjects.peek().addData(data);
			}
			else if(localName.equalsIgnoreCase("key")) //Key
			{
				 mObjects.peek().addKey(charData);
			}
			else if(localName.equalsIgnoreCase("array")) //array
			{
				 mObjects.peek().closeArray();
			}
			else if(localName.equalsIgnoreCase("true")) //true
			{
				if(!mObjects.isEmpty())mObjects.peek().addData("true");
			}
			else if(localName.equalsIgnoreCase("false")) //false
			{
				if(!mObjects.isEmpty())mObjects.peek().addData("false");
			}
			else if(!mObjects.isEmpty())mObjects.peek().addData(charData) ;
				
				
		}
		
 
        public void characters(char ch[], int start, int length)
        {
        	// The parser may deliver one text node in several chunks, so the chunks are appended.
        	charData+=new String(ch, start, length);
        }
        
}
