/*
 * Shows a scaled image of a keyboard layout and turns mouse clicks on it into characters sent to
 * registered VirtualKeyListener objects. The constructor picks a layout name and loads its image.
 * setSize scales that image and reads the matching text map into KeyMap rectangles, so it must run
 * before a click can hit any key. The mouse handler finds the clicked key and keeps Shift, AltGr,
 * Caps Lock and any pending dead key in fields, and paint outlines the latched modifiers and the
 * last pressed key.
 */
package wow.keyboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class VirtualKeyboard extends JPanel {
	/**
	 * Filled by setSize in file order; the mouse handler uses the first entry that contains the
	 * click.
	 */
	private List<KeyMap> keyList=new ArrayList<KeyMap>();
	private int keyX, keyY, keyWidth, keyHeight;private boolean keyPaint, shiftPressed, altGrPressed, capsLockPressed;
	private int keyXcaps, keyYcaps, keyWidthcaps, keyHeightcaps;private int keyXshift, keyYshift, keyWidthshift, keyHeightshift;
	private int keyXaltGr, keyYaltGr, keyWidthaltGr, keyHeightaltGr;private double xScale=1;
	/**
	 * Code of a pending dead key, or 0 when none is waiting.
	 */
	private int deadKey;
	private ArrayList<VirtualKeyListener> keyListenerList;
	private String locale;
	private String path="/wow/keyboard/";
	public double getXScale() {
   	return xScale*4;
   }
	public VirtualKeyboard(boolean maximized,String locale) {
		java.util.Locale loc=java.util.Locale.getDefault();
		System.out.println(loc);
		// The default locale is checked as well as the argument, so on a de_AT system the de_DE
		// layout is used whatever was passed.
		if ("de_AT".equals(loc.toString()) || "de_AT".equals(locale)) locale="de_DE";
		else if("it_CH".equals(loc.toString()) || "it_CH".equals(locale)) locale="it_IT";
		else if("nl_BE".equals(loc.toString()) || "nl_BE".equals(locale)) locale="fr_BE";
		InputStream imageURL=VirtualKeyboard.class.getResourceAsStream(path+"keyboard-"+locale+".png");
		// Fallback order is the requested layout image, then one named after the default locale,
		// then de_DE.
		if(imageURL==null){
			locale=loc.toString();
			imageURL=VirtualKeyboard.class.getResourceAsStream(path+"keyboard-"+locale+".png");
			if(imageURL==null){
				locale="de_DE";
				imageURL=VirtualKeyboard.class.getResourceAsStream(path+"keyboard-"+locale+".png");		
			}
		}
		this.locale=locale;
		keyListenerList=new ArrayList<VirtualKeyListener>();
		try {
			o_bi=ImageIO.read(imageURL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent event) {
				int x=event.getX();
				int y=event.getY();
				for(int i=0;i<keyList.size();i++){
					if(keyList.get(i).isInside(x, y)){
						keyX=keyList.get(i).left;
						keyY=keyList.get(i).top;
						// One less than the key size, so drawRect, which covers width+1 pixels,
						// stays inside the key.
						keyWidth=keyList.get(i).width-1;
						keyHeight=keyList.get(i).height-1;
						keyPaint=true;
						repaint();
						int c=keyList.get(i).unicodeNormal;
						if(c==java.awt.event.KeyEvent.VK_SHIFT){
							shiftPressed=!shiftPressed;
							keyXshift=keyX;keyYshift=keyY;
							keyWidthshift=keyWidth; keyHeightshift=keyHeight;
							keyPaint=false;
							repaint();
							}
						else if(c==19) {
							altGrPressed=!altGrPressed;
							keyXaltGr=keyX;keyYaltGr=keyY;
							keyWidthaltGr=keyWidth; keyHeightaltGr=keyHeight;
							keyPaint=false;
							repaint();
						}
						else if(c==7) {
							capsLockPressed=!capsLockPressed;
							keyXcaps=keyX; keyYcaps=keyY;
							keyWidthcaps=keyWidth; keyHeightcaps=keyHeight;
							keyPaint=false;
							repaint();
						}
						else {
							// Caps Lock acts like Shift here, even for keys without case, and
							// combined with AltGr it picks the fourth column.
							if((capsLockPressed || shiftPressed) && altGrPressed) c=keyList.get(i).unicodeAltGrShift;
							else if (capsLockPressed || shiftPressed) c=keyList.get(i).unicodeShift;
							else if(altGrPressed) c=keyList.get(i).unicodeAltGr;
							
							// deadKeys holds triples: dead key, combined char, combined char with shift
							if(deadKey!=0) {
								int[] dk=keyList.get(i).deadKeys;
								if(dk!=null) {
									// Example: with a row listing d,a,A and deadKey equal to d, an
									// unshifted click gives a and a shifted one gives A; a match
									// clears deadKey, so only the combined char is sent.
									for(int j=0;j<dk.length;j+=3) {
										if(dk[j]==deadKey) {
											if(capsLockPressed || shiftPressed) c=dk[j+2];
											else c=dk[j+1];
											deadKey=0;
											break;
										}
									}
								}
							}

							// a negative code marks a dead key
							if(c<0) {
								// The dead key waits for the next click; Shift is released but
								// AltGr stays latched.
								deadKey=-c;
								shiftPressed=false;
							} else {
								// Only codes 8, 9, 13, 17 and codes above 30 reach listeners;
								// other codes are dropped, though the modifiers below are still
								// reset.
								if(c==8 || c==17 || c==9 || c==13 || c>30) {
									Iterator it=keyListenerList.iterator();
									while(it.hasNext()) {
										VirtualKeyListener keyListener=(VirtualKeyListener)it.next();
										// If no triple matched, the waiting dead key is sent on
										// its own before the char.
										if(deadKey>0) keyListener.KeyPressed((char)deadKey);
										keyListener.KeyPressed((char)c);
									}
								}
								// Shift and AltGr act once and are released here; Caps Lock stays
								// on until its key is clicked again.
								altGrPressed=false;
								shiftPressed=false;
								deadKey=0;
							}
						}		
						break;
					}
				}
			}
		});
	}
	BufferedImage bi, o_bi;
	public void setSize(int width, int height) {
		// The scale comes from the width alone and is applied to both axes, so the aspect ratio is
		// kept and height is ignored.
		xScale=(double)width/o_bi.getWidth();
		AffineTransform tx=new AffineTransform();
		tx.scale(xScale, xScale);
		AffineTransformOp op = new AffineTransformOp(tx,AffineTransformOp.TYPE_BILINEAR);
		bi=op.filter(o_bi, null);
		pref_dim.setSize(bi.getWidth(), bi.getHeight());
		
		try{
			int c;
			String line="";
			InputStream map=VirtualKeyboard.class.getResourceAsStream(path+"keyboard-"+locale+".txt");
			// Rebuilt on every call because key rectangles are stored already multiplied by the
			// current xScale.
			keyList.clear();
			while((c=map.read())!=-1) {
				// A line ends at CR and the byte after it is skipped as the LF of a CRLF pair;
				// lines starting with # are comments.
				if(c==13) {
					map.read();
					if(!line.startsWith("#")) keyList.add(new KeyMap(line));
					line="";
				} else line+=(char)c;
			}
			map.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private Dimension pref_dim=new Dimension(800, 400);

	public Dimension getPreferredSize() {
		return pref_dim;
	}
	public void paint(Graphics g) {
		g.clearRect(0, 0, getWidth(), getHeight());
		g.drawImage(bi, 0, 0, this);
		if(capsLockPressed) {
			g.setColor(Color.RED);
			g.drawRect(keyXcaps, keyYcaps, keyWidthcaps, keyHeightcaps);
		}
		if(shiftPressed) {
			g.setColor(Color.RED);
			g.drawRect(keyXshift, keyYshift, keyWidthshift, keyHeightshift);
		}
		if(altGrPressed) {
			g.setColor(Color.RED);
			g.drawRect(keyXaltGr, keyYaltGr, keyWidthaltGr, keyHeightaltGr);
		}
		// The pressed-key outline is drawn once and then cleared, so the next repaint erases it.
		if(keyPaint) {
			g.setColor(Color.RED);
			g.drawRect(keyX, keyY, keyWidth, keyHeight);
			keyPaint=false;
		}
	}
	private class KeyMap{
		private int top;
		private int left;
		private int width;
		private int height;
		private int unicodeNormal;
		private int unicodeShift;
		private int unicodeAltGr;
		private int unicodeAltGrShift;
		private int[] deadKeys;
		/**
		 * Comma-separated fields are top, left, width, height and the normal char, then optional
		 * shift, AltGr and AltGr-shift chars that default to 0, then dead-key triples; only the
		 * first four are scaled, so at xScale 0.5 a top of 40 becomes 20.
		 */
		public KeyMap(String map) {
			 String[] data=map.split(",");
			 top=(int)(Integer.parseInt(data[0])*xScale);
			 left=(int)(Integer.parseInt(data[1])*xScale);
			 width=(int)(Integer.parseInt(data[2])*xScale);
			 height=(int)(Integer.parseInt(data[3])*xScale);
			 unicodeNormal=Integer.parseInt(data[4]);
			 unicodeShift=data.length>5?Integer.parseInt(data[5]):0;
			 unicodeAltGr=data.length>6?Integer.parseInt(data[6]):0;
			 unicodeAltGrShift=data.length>7?Integer.parseInt(data[7]):0;
			 if (data.length>8) {
				deadKeys=new int[data.length-8];				 
				for(int i=0;i<deadKeys.length;i++) {
					deadKeys[i]=Integer.parseInt(data[i+8]);
				}
			 }
		}
		public boolean isInside(int x, int y) {
			// The bounds are strict, so a click exactly on a key's edge does not count.
			if(x>left && x<left+width && y>top && y<top+height) return true;
			return false;
		}
	}
	public void addKeyListener(VirtualKeyListener keyListener) {
		keyListenerList.add(keyListener);
	}
	public void removeKeyListener(VirtualKeyListener keyListener) {
		keyListenerList.remove(keyListener);
	}
}
