/*
 * Finds theme images and info files under an install root taken from JAlbPub.baseDir.
 * getGlobalTheme hands out one shared instance, created lazily, and getLocalTheme makes a fresh
 * one. setTheme switches the theme folder, drops the cached info and images, and notifies
 * listeners with an "itheme" property change. getImage resolves a name through a fixed chain of
 * folders and extensions, caching what it finds. getInfo reads itheme.ini once per theme, and
 * getThemes lists the root's subfolders.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

class ImageTheme {
  /**
   * Created on the first getGlobalTheme call and returned by every call after that.
   */
  private static ImageTheme instance = null;

  /**
   * Static and shared: both setDefaultRoot and every constructor overwrite it.
   */
  public static String DEFAULT_ROOT = "";
   public static String DEFAULT_THEME = "Images";
   private String themeROOT = null;
   /**
    * Relative to themeROOT, for example "Images/".
    */
   private String themePath; // current theme, should end with "/"
   
   public final static String THEME_NAME = "theme";
  public final static String THEME_ARTIST = "artist";
  public final static String THEME_COPYRIGHT = "copyright";
  public final static String THEME_INFO = "info";

  private Properties infoProps;
  /**
   * Maps an image name to its loaded Image. It is null until the first getImage call and is
   * dropped whenever the theme changes.
   */
  private Hashtable imageCache;
  private Toolkit toolkit = Toolkit.getDefaultToolkit();
  private PropertyChangeSupport changeSupport;

  public static ImageTheme getGlobalTheme() {
    if(instance == null) {
      instance = new ImageTheme();
    }
    return instance;
  }

  public static ImageTheme getLocalTheme() {
    return new ImageTheme();
  }

/**
 * DEFAULT_ROOT becomes JAlbPub.baseDir up to, not including, its last '/': the install folder
 * without its trailing '/'. With no '/', substring(0,-1) throws StringIndexOutOfBoundsException.
 */
public static void setDefaultRoot()
	{
		String path= JAlbPub.baseDir;
		int pos = path.lastIndexOf('/');
		DEFAULT_ROOT = path.substring(0,pos);			
		}
  public ImageTheme() {
  	 
  	 themeROOT = null;
    String path= JAlbPub.baseDir;
	int pos = path.lastIndexOf('/');
	// Example: a baseDir of "/opt/app/" has its last '/' at the end, so DEFAULT_ROOT becomes
	// "/opt/app" and themeROOT becomes "/opt/app/".
	DEFAULT_ROOT = path.substring(0,pos);			
    // themeROOT was set to null just above, so this branch always runs.
    if (themeROOT == null) {
      themeROOT = DEFAULT_ROOT;
    }
    if(!themeROOT.endsWith("/")) {
      themeROOT = themeROOT+"/";
    }
    themePath = DEFAULT_THEME+"/";
    changeSupport = new PropertyChangeSupport(this);
  }

  // set new theme - images will be read from it
  public void setTheme(String ntheme) {
    // The stored path ends with '/', so setTheme("Dark") while on "Dark/" still clears both
    // caches. PropertyChangeSupport then fires nothing, because the old and new values are equal.
    if(ntheme.equals(themePath)) {return;} // no change

    String oldTheme = themePath;
    themePath = ntheme;
    // Clearing these makes getInfo and getImage reread from the new folder.
    infoProps = null;
    imageCache = null;

    if(!themePath.endsWith("/")) {
      themePath = themePath+"/";
    }

    changeSupport.firePropertyChange("itheme",oldTheme,themePath);
  }

  // get current theme path
  public String getTheme() {
    return themePath;
  }

  // get some info for current theme (note if the theme does not change the
  // value will not change)
  public String getInfo(String infoName) {
    // Stays null when loading fails, so a missing ini file is retried on every call.
    if(infoProps == null) {
      infoProps = new Properties();
      FileInputStream fis = null;
      try {
        String ipath = themeROOT+themePath+"itheme.ini";
        fis = new FileInputStream(ipath);
        infoProps.load(fis);
        fis.close();
      }catch (Exception ex) {
        infoProps=null;
        try { if(fis != null) fis.close(); }catch (Exception e) {}
      }
    }

    if(infoProps != null) {
      return infoProps.getProperty(infoName);
    }else {
      // Returns an empty string when no ini file could be read. A key missing from a loaded file
      // gives null from getProperty.
      return "";
    }
  }

  // get the image for the given name (without extension), trying .gif and
  // .jpg in the current and default themes; the result is cached
  public Image getImage(String iName) {
    Image image = null;
    if(imageCache != null) {
      image = (Image)imageCache.get(iName);
      if(image != null) {
        return image;
      }
    }

    // The search tries the current theme under themeROOT, then under DEFAULT_ROOT, then
    // DEFAULT_THEME under both roots, each time with .gif before .jpg. Example: "back" with theme
    // "Dark/" first tries themeROOT+"Dark/back.gif".
    String tryName = themeROOT+themePath+iName+".gif";
    File f = new File(tryName);
    if(!f.exists()) {
      tryName = themeROOT+themePath+iName+".jpg";
      f = new File(tryName);
      if(!f.exists()) {
          tryName = DEFAULT_ROOT+"/"+themePath+iName+".gif";
          f = new File(tryName);
          if(!f.exists()) {
              tryName = DEFAULT_ROOT+"/"+themePath+iName+".jpg";
              f = new File(tryName);
              if (!f.exists()) {
                   tryName = themeROOT+DEFAULT_THEME+"/"+iName+".gif";
                   f = new File(tryName);
                   if(!f.exists()) {
                   		 tryName = themeROOT+DEFAULT_THEME+"/"+iName+".jpg";
                 		 f = new File(tryName);
                     	if (!f.exists()) {
                     		   tryName = DEFAULT_ROOT+"/"+DEFAULT_THEME+"/"+iName+".gif";
                    			 f = new File(tryName);
                   if(!f.exists()) {
                    		 tryName = DEFAULT_ROOT+"/"+DEFAULT_THEME+"/"+iName+".jpg";
                  			 f = new File(tryName);
                	              	}
                   	
                	  }
                	  }
              	}
              	
              }
          }
      }


    // f is the last path tried, so image stays null when none of the files exist.
    if(f.exists()) {
      image = toolkit.getImage(tryName);
    }
    if(image == null) {
     System.out.println("ERROR image not found in any path: "+iName);
    }

    if(imageCache == null) {
      imageCache = new Hashtable();
    }
    // An entry stays cached until setTheme drops the whole table.
    imageCache.put(iName,image);

    return image;
  }

  // return the directory names in the root directory
  public Enumeration getThemes() {

    // themeROOT ends with '/', so each child name below is appended directly.
    File f = new File(themeROOT);
    Vector v = new Vector(5,5);
    if(f.isDirectory()) {
      String[] names = f.list();
      for(int i=0; i<names.length; i++) {
        String fname = themeROOT+names[i];
        File nf = new File(fname);
        if(nf.isDirectory()) {
          v.addElement(nf.getName());
        }
      }
    }else {
      System.out.println("ERROR themeROOT is not a directory: "+themeROOT);
    }
    // Holds only subfolder names, with plain files skipped. It is empty when the root is not a
    // directory.
    return v.elements();
  }

  /**
   * Listeners get "itheme" events carrying the old and new theme paths.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

}
