/*
 * Desktop photo-album publisher: it gathers JPG, JPEG and GIF files into a single gzip-compressed
 * album file, reopens such albums, shows one picture at a time in an embedded HTML browser and
 * lets the user edit and save captions. Before the window appears, main loads a key=value settings
 * file, runs install and key checks, builds a serial string and verifies any stored registration
 * number, exiting with an error code if a check fails. Every menu item, toolbar button and the
 * caption button goes to actionPerformed by command string, and the dialogs report back through
 * the public process* and close* methods. The parallel arrays fileNames, filePaths and captions
 * (valid below fileCount), currentPicture, and the static flags albumOpen and changesMade form the
 * shared album state. Closing an album, creating one or opening another while one is open all pass
 * through a save prompt, and the *AfterSave flags decide what runs after it.
 */
import gjt.ProgressDialog;

import ice.htmlbrowser.Browser;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class JAlbPub extends Frame implements ActionListener, WindowListener, ComponentListener, PropertyChangeListener, MouseMotionListener, ResultsProcessor  {
    static final String baseDir=System.getProperty("user.dir").replace('\\','/')+"/";
    static final String programDir=baseDir+"Program/";
    static final String imagesDir=baseDir+"Images/";
    static final String helpDir=baseDir+"Help/";
    static final String tempDir=programDir+"Temp/";
    static final String basicDialogPath=programDir+"BasicDialog.class";
    static final String imageWatcherPath=programDir+"ImageWatcher.class";
    /**
     * Settings file read once by loadIni at startup and fully rewritten by saveIni on exit or
     * after a successful registration.
     */
    static final String iniPath=programDir+"j-Album.ini";
    static final Image informationImage = Toolkit.getDefaultToolkit().getImage(imagesDir+"information.gif");
    static final Image logoImage =  Toolkit.getDefaultToolkit().getImage(imagesDir+"jalb-sml.jpg");
    protected Browser iceBrowser;
    private Button captionButton;
    private  BorderedPanel northPanel ;
    private  EdocTOCDialog edocTOCDialog;
    private SearchDialog searchDialog;
    private CaptionDialog captionDialog;
    private ThumbNailDialog thumbNailDialog;
    private HelpViewDialog helpViewDialog;
    private ImportDialog importDialog;
    private   MessageDialog messageDialog ;
    private SaveDialog saveDialog;
    private ReplaceDialog replaceDialog;
    private RegDialog  regDialog;
    /**
     * Entry i of fileNames, filePaths and captions describes the same picture; only indexes below
     * fileCount hold data, and all three arrays are replaced together whenever the album is
     * cleared.
     */
    private   int fileCount;
    private   String fileNames[] = new String[1000];
    private   String filePaths[] = new String[1000];
    private   String captions[] = new String[1000];
    /**
     * Scratch position reused by previousPicture and nextPicture; it is recomputed from
     * currentPicture each time and never read elsewhere.
     */
    private   int pictureIndex;
    /**
     * Index of the last search hit; -1 makes the next search start at the first picture. It is
     * reset when the search text changes or the album is reset.
     */
    private   int searchIndex = -1;
    private String lastSearchText = "";
    private  String gpfPath;
    /**
     * Name, not path, of the picture on screen; navigation, captions and search all find its
     * position again through indexOf.
     */
    private String currentPicture; 
    /**
     * Key decoded by readSecurityKey, -1 until then; checkSecurity compares it with
     * folderTimestamp and numberCode derives part of the serial from it.
     */
    private static long securityKey = -1L;
    /**
     * Consulted only in createNewGpf: while true, picking an existing file is allowed as long as
     * the typed name contains a dot.
     */
    private static boolean allowNoExtension = true;
    /**
     * Last directories used by the import, save and open file dialogs; saveIni stores them under
     * CreateNew, SaveAlbum and OpenAlbum.
     */
    private static String createDir = baseDir;
    private static String saveDir = baseDir;
    private static String openDir = baseDir;
    private static String serialNumber = "";
    private static String registrationNumber = "";
    /**
     * Result of the most recent writeGpf; createNewGpf opens the new album only when it is true.
     */
    private static boolean albumWritten;
    /**
     * These three flags record what to run once the save prompt is answered; processSaveDialog
     * reads them after resetting the album.
     */
    private static boolean openAfterSave;
    private static boolean createAfterSave;
    private static boolean exitAfterSave;
    /**
     * Set only when a caption actually changes; cleared after a successful write or open. It
     * decides whether saving is allowed and whether closing must prompt.
     */
    private static boolean changesMade;
    private static boolean albumOpen;
    /**
     * unregistered is written into each album file; trialware is read back from the album being
     * opened and controls the banner in showPicture.
     */
    private static boolean unregistered = true;
    private static boolean trialware = true;

    /**
     * Settings must be loaded first because checkFiles and checkRegistration read
     * registrationNumber; startupChecks may end the process before any window is built.
     */
    public static void main(String[] argv) {
       loadIni();
        
        startupChecks();
        
        JAlbPub jAlbPub =new JAlbPub();
        jAlbPub.setIconImage(logoImage);
        jAlbPub.setSize(600,450);
        jAlbPub.show();
    }
    /**
     * Menus, then the north toolbar strip, then the browser in the centre; every action source
     * registers this frame as its listener.
     */
    public JAlbPub()  {
        setTitle("EMPS j-Album \"Publisher\"");
        addComponentListener(this);
        addWindowListener (this);
        setLayout(new BorderLayout());
        createMenus();
        initNorthPanel();
        createBrowser();
    }
    /**
     * Reads the whole file, splits it into lines on newline and each line on '=', taking the first
     * two tokens as key and value. Four keys are recognised and others are ignored; a missing or
     * unreadable file leaves the defaults in place.
     */
    private static void loadIni(){
        File ini=new File(iniPath);
        
        if( !ini.exists() || !ini.isFile() || !ini.canRead() ) return;

        FileInputStream fin;
        byte[] inibuf;
        try{
            fin=new FileInputStream(ini);
            inibuf=new byte[(int)ini.length()];
            fin.read(inibuf);
        }catch(Exception e){ return; }

        // Decoded with the platform default charset, matching the getBytes calls in saveIni.
        String iniTxt=new String(inibuf);
 
        String token, ini_key, ini_val;
        StringTokenizer lines=new StringTokenizer(iniTxt,"\n");
        StringTokenizer nvPair;
        while( lines.hasMoreTokens() )
        {
           token=lines.nextToken();
           nvPair=new StringTokenizer(token,"=");
           ini_key=nvPair.nextToken();
           ini_val=nvPair.nextToken();

           // Keys are matched by name, so the order of lines in the file does not matter.
           if( ini_key.equals("RegNum") ) registrationNumber=ini_val;
           if( ini_key.equals("CreateNew") ) createDir=ini_val;
           if( ini_key.equals("SaveAlbum") ) saveDir=ini_val;
           if( ini_key.equals("OpenAlbum") ) openDir=ini_val;
        }//while
    }//loadIni
    
    /**
     * Overwrites the file with one line per setting; the RegNum line is left out while no
     * registration number has been accepted, so loadIni keeps the empty default.
     */
    private static void saveIni(){
        File ini=new File(iniPath);

        FileOutputStream fos;
        try{
           fos=new FileOutputStream( ini );
           if( !registrationNumber.equals("") ) fos.write( new String("RegNum="+registrationNumber+"\n").getBytes());
           fos.write( new String("CreateNew="+createDir+"\n").getBytes());
           fos.write( new String("OpenAlbum="+openDir+"\n").getBytes() );
           fos.write( new String("SaveAlbum="+saveDir+"\n").getBytes() );
        }catch(IOException e){return;}
        
    }

    /**
     * The three checks run in this order, and any nonzero code is shown and used as the exit
     * status. The serial is built after checkSecurity because numberCode needs securityKey, and
     * before checkRegistration because computeRegNumber parses serialNumber.
     */
    private static void startupChecks(){
        int result=0;
        if( (result=checkFiles())!=0 ){
           showErrorDialog(result);
           System.exit(result);
        }

        if( (result=checkSecurity())!=0 ){
           showErrorDialog(result);
           System.exit(result);
        }
        serialNumber=buildSerial();
        
        if( (result=checkRegistration())!=0 ){
           showErrorDialog(result);
           System.exit(result);
        }
    }

    /**
     * Uses a new Frame as owner because the main window does not exist yet. The wait loop after
     * show keeps this method from returning until the dialog closes, so the caller's System.exit
     * runs only after the user has seen the code.
     */
    private static void showErrorDialog(int errNum){
       MessageDialog errDlg;
       Frame frame=new Frame();

        errDlg= 
           new MessageDialog( frame, "Error", "Program Error Detected: "+errNum+"\n"+
                              "Please contact Orchard Labs for\n"+
                              "technical support on this problem.\n"+
                              "http://www.orchard-labs.example", false );
        errDlg.show();
        errDlg.toFront();

        while( errDlg.isShowing() == true );
    }

    // On first run the watcher marker is consumed and the security code is written
    private static int checkFiles(){
        // The outcome depends on whether the key file (basicDialogPath) and the marker file
        // (imageWatcherPath) exist and whether a registration number is stored.
        int result=0;
        File baseClass=new File(basicDialogPath);
        File watcherClass=new File(imageWatcherPath);
        boolean fginStatus=baseClass.exists();
        boolean iginStatus=watcherClass.exists();

        // Marker absent: returns 0 if the key file exists, else -153. Marker present, key file
        // absent and no registration number: writes the key file, deletes the marker (-191 on
        // failure) and then returns 0 only if the key file now exists.
        if( (!fginStatus && registrationNumber.equals("")) || !iginStatus ){

          if( iginStatus ){
            if( (result=writeSecurityCode())!=0) return result;
            if( watcherClass.exists()==true )
               if( watcherClass.delete()==false ) return -191;
          }

          if( !baseClass.exists() ) return -153;
          else return 0;
        }

        // Reached when the marker exists and either the key file exists or a registration number
        // is stored; the marker is deleted and -122 is returned, or -191 if the delete fails.
        if( watcherClass.delete()==false ) return -191;
        else return (-122);
    }
  
    /**
     * Negative codes from the key reader or from folderTimestamp pass straight through; the int
     * cast keeps these small codes intact. Otherwise the stored key must equal the value
     * recomputed from the Help folder, or -261 is returned.
     */
    private static int checkSecurity(){
        int keyStatus=0;
        long stamp;

        if( (keyStatus=readSecurityKey()) < 0 ) return keyStatus;
  
        if( (stamp = folderTimestamp()) < 0L ) return (int)stamp;
   
        if( securityKey != stamp ) return (-261);
        else return 0;
    }

    private static int writeSecurityCode(){
       // The value handed to ImageWatcher is the same folderTimestamp that checkSecurity
       // recomputes on later runs.
       return ImageWatcher.writeSecurityCode(folderTimestamp(),basicDialogPath);
    }

    /**
     * The key file is a gzip stream holding one serialized Long, which is XORed with a fixed mask
     * to produce securityKey. Codes: -301 if the file is missing, -392 if it is unreadable, -313
     * for any read or cast failure; securityKey is changed only on success.
     */
    private static int readSecurityKey(){
        long key=0;
        long mask = 481469464872L ;
        File keyFile=new File(basicDialogPath);

        if(!keyFile.exists()) return (-301);
        else if(!keyFile.canRead()) return (-392);
        else{
            try{//read key from file
                FileInputStream f_in = new FileInputStream (basicDialogPath);
                GZIPInputStream gzipin = new GZIPInputStream(f_in);
                ObjectInputStream obj_in = new ObjectInputStream (gzipin);
                Object obj = obj_in.readObject();
                key = ((Long)obj).longValue();
                obj_in.close();
                gzipin.close();
                f_in.close();
            }catch (Exception e){ return (-313);}
        }
        
        securityKey = (key ^ mask) ;
        return 0;
    }

    /**
     * Starts from the Help folder's modification time in milliseconds and XORs in up to the first
     * ten bytes of the helpDir path string, byte i multiplied by 10^i. With path bytes b0, b1 the
     * code is time ^ b0 ^ (b1*10). The result therefore changes if the install path or the
     * folder's timestamp changes.
     */
    private static long folderTimestamp(){
       final int keyLen=10;
       File fldr = new File(helpDir);
       long time=0, code=0, keyVal;
       // Codes -411, -452 and -433 share the long return value with real codes; callers treat any
       // negative result as an error.
       if(!fldr.exists()) return (-411);
       if(!fldr.isDirectory()) return (-452);
       
       time=fldr.lastModified();
       if(time==0L) return (-433);
            
       code=time;
       byte[] keySeed=helpDir.getBytes();
       keyVal=1L;
       for( int i=0; i<helpDir.length() && i<keyLen ; i++, keyVal *= 10L){
            code ^= (keySeed[i] * keyVal);
       }   
       return code;
    }
    
    /**
     * With no stored number the program runs unregistered and the check passes; a stored number
     * that differs from the computed one returns -501, which startupChecks turns into an exit.
     */
    private static int checkRegistration(){
        String comRegStr;
        
        if( registrationNumber.equals("") ){
            unregistered=true;
            return 0;
        } else comRegStr=computeRegNumber();
 
        if( registrationNumber.equals(comRegStr) ){
            unregistered=false;
            return 0;
        } else return (-501);
    }

    /**
     * Four parts joined by '-': a fixed prefix, the digits from numberCode, the month/year code
     * from dateCode and a fixed suffix. computeRegNumber splits the string on '-' and reads the
     * parts in exactly this order.
     */
    private static String buildSerial(){
        String sernum=new String("");
        String DEVHEADER="JA";
        String NUMSEED= (new Integer( numberCode() )).toString();
        String DATECODE=new String( dateCode() );
        String SLD=new String("48");
    
        sernum=DEVHEADER+"-"+NUMSEED+"-"+DATECODE+"-"+SLD;
    
        return sernum;
    }
    
    /**
     * Month letter A for January through L for December, then the last digit of the year, taken
     * from the Help folder's modification time shifted back by a fixed offset in the default time
     * zone. A moment in March 2004 after the shift gives "C4".
     */
    private static String dateCode(){
        final String months[]={"A","B","C","D","E","F","G","H","I","J","K","L"};
        String dateCode;
        Calendar cal=Calendar.getInstance();
        long mils=(new File(helpDir)).lastModified();
        cal.setTime(new Date(mils-1512362));
        int currentMonth=cal.get(Calendar.MONTH);
        int currentYear=cal.get(Calendar.YEAR)%10;
        dateCode=months[currentMonth]+currentYear;
        return dateCode;
    }

    private static String numberCode(){
        // Splits the key at eight decimal digits into a high part and a low part, XORs them and
        // keeps the last eight digits.
        long result=(securityKey / 100000000L) ^ (securityKey % 100000000L);
        result %= 100000000L;
        // Lifts short results into the eight-digit range: 1234567 becomes 81234567.
        if( result < 10000000L ) result += 80000000;

        return (new Integer((int)result)).toString();
    }

    /**
     * Parses serialNumber back into its four parts and combines the number part, the two character
     * codes of the date code and the numeric suffix into a decimal string. checkRegistration and
     * processRegDialog compare user input against this string.
     */
    private static String computeRegNumber(){
        final long key=0x9857afL;
        StringTokenizer lines= new StringTokenizer(serialNumber,"-");
        String  prefix=lines.nextToken(); //"JA";
        String  numSeed=lines.nextToken(); //NUMSEED;
        long seed=  (long)(Integer.parseInt(numSeed)); 
        String  dateCode=lines.nextToken(); //DATECODE;
        // Both seeds are character codes rather than digit values; a year digit '4' contributes
        // 52.
        long  monthSeed= (long)((dateCode.getBytes())[0]); 
        long  yearSeed= (long)((dateCode.getBytes())[1]);
        String endCode=lines.nextToken(); //SLD;
        long  endSeed=(long)(Integer.parseInt(endCode)); 

        // The combination is multiply by the suffix, XOR with a constant, add a term derived from
        // the date characters, reduce modulo one billion, then apply the adjustment before
        // conversion to a string.
        seed *= endSeed;
        seed ^= key;
        // the product is taken in 32-bit arithmetic
        seed += (int)(monthSeed*yearSeed*10000000L);
        seed %= 1000000000L; 
        if( seed < 1000000000L ) seed += 500000000L;

        return (new Integer((int)seed)).toString();
    }

    //Application Specific Menu Code              
    private void createMenus()  {
        // Each label doubles as its action command, so renaming a label requires the matching
        // string in actionPerformed to change too. "-" entries become separators, and a key of 0
        // means no shortcut; the label and key arrays must stay aligned index for index.
        MenuBar mb =new MenuBar();
        Menu fileMenu =new Menu ("File");
        Menu viewMenu =new Menu ("View");
        Menu helpMenu =new Menu ("Help");
        mb.add(fileMenu);
        mb.add(viewMenu);
        mb.add(helpMenu);
        mb.setHelpMenu(helpMenu);
        
        // Load File menu with Menu Items
        String fileMenuItems[] = { "Create New", "Open", "Save",  "Close",  "-",  "Print" , "-" , "Exit" };
        int fileMenuKeys[] = { 'N',      'O', 'S',        'C',      0,       'P'      , 0    ,'X' }; 
        createMenuItems(fileMenu, fileMenuItems, fileMenuKeys);
        
        String[] viewMenuItems = { "Thumbnails",     "Search"    ,  "-"       , "Edoc-TOC", "Previous Picture",  "Next Picture"};
        int[]  viewMenuKeys = {                        'T'   ,       'R'    ,    0      ,   0     ,	 0  ,					0            };
        createMenuItems(viewMenu,viewMenuItems,viewMenuKeys);
        
        String[] helpMenuItems = {       "Help Index"      ,          "-"    , "Enter Registration...",    "About j-Album..." }; 
        int[] helpMenuKeys = {	         'H'  ,					0	     ,			    0         ,               0               }; 
        createMenuItems(helpMenu,helpMenuItems,helpMenuKeys);
        setMenuBar(mb);
    }
    
    
    /**
     * For each label: "-" adds a separator; anything else becomes an item with an optional
     * shortcut, this frame as listener and the label as its command.
     */
    protected void createMenuItems(Menu aMenu, String[] menuText,int[] menuKeys)  {
        MenuItem menuItem;
        
        for(int i=0; i < menuText.length; i++)  {
            if(menuText[i].equals("-")) {
                aMenu.addSeparator();
            }else  {
                menuItem = new MenuItem(menuText[i]);
                if(menuKeys[i] != 0)  {
                    menuItem.setShortcut(new MenuShortcut(menuKeys[i]));
                }
                menuItem.addActionListener(this);
                menuItem.setActionCommand(menuText[i]);
                aMenu.add(menuItem);
            }
        }
    }
    //Application Specific Panel Code           
    private void initNorthPanel()  {
        // Gray strip along the top holding the toolbars and then the caption button, left-aligned
        // by FlowLayout.
        northPanel = new BorderedPanel();
        northPanel.setBackground(Color.gray);
        northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        createToolBars();
        
        createCaptionButton();
        
        add("North", northPanel);
    }
    
    
    /**
     * actionPerformed has branches for "Edoc TOC", "PrevDocument" and "NextDocument", which appear
     * nowhere else but as the second arguments here; the other buttons reuse the menu command
     * strings.
     */
    private void createToolBars()  {
        // Create tool bars
        Panel toolBarPanel = new Panel();
        toolBarPanel.setLayout (new FlowLayout(FlowLayout.LEFT));
        ToolBar fileBar = new ToolBar();
        ToolButton newAlbum = new ToolButton("New", "Create New");
        newAlbum.addActionListener(this);
        fileBar.add(newAlbum);
        ToolButton open = new ToolButton("FolderOp", "Open");
        open.addActionListener(this);
        fileBar.add(open);
        ToolButton save = new ToolButton("Save", "Save");
        save.addActionListener(this);
        fileBar.add(save);
        ToolButton print = new ToolButton("Printer", "Print");
        print.addActionListener(this);
        fileBar.add(print);
        ToolButton thumbNail = new ToolButton("Thumbnail", "Thumbnails");
        thumbNail.addActionListener(this);
        fileBar.add(thumbNail);
        ToolButton search = new ToolButton("Search", "Search");
        search.addActionListener(this);
        fileBar.add(search);
        ToolButton fileHelp = new ToolButton("Help", "Help Index");
        fileHelp.addActionListener(this);
        fileBar.add(fileHelp);
        toolBarPanel.add(fileBar);
        
        ToolBar pageBar = new ToolBar();
        ToolButton edocTOC = new ToolButton("EdocTOC", "Edoc TOC");
        edocTOC.addActionListener(this);
        pageBar.add(edocTOC);
        ToolButton previousDocument = new ToolButton("PrevD", "PrevDocument");
        previousDocument.addActionListener(this);
        pageBar.add(previousDocument);
        ToolButton nextDocument = new ToolButton("NextD", "NextDocument");
        nextDocument.addActionListener(this);
        pageBar.add(nextDocument);
        toolBarPanel.add(pageBar);
        northPanel.add(toolBarPanel);
    }
    private void createCaptionButton()  {
        // No action command is set, so AWT reports the label "CAPTION", which is the string
        // actionPerformed matches.
        captionButton = new Button("CAPTION");
        Font appFont =  new Font("SansSerif", Font.BOLD, 12);
        captionButton.setForeground(Color.black);
        captionButton.setBackground(Color.yellow);
        captionButton.setFont(appFont);
        captionButton.setSize (100,50);
        captionButton.addActionListener(this);
        captionButton.setSize (100,50);
        northPanel.add(captionButton);
    }    
    // Canned Browser Code           
    private void createBrowser()  {
        // Scroll mode 0, an empty document and "_top" as the current frame are set before any
        // picture is loaded.
        iceBrowser = new Browser();
        iceBrowser.addPropertyChangeListener(this);
        iceBrowser.addMouseMotionListener(this);
        add("Center", iceBrowser);
        iceBrowser.setScrollMode(0);
        iceBrowser.htmlClear();
        iceBrowser.setCurrentFrame("_top");
    }

    /**
     * Menu commands and toolbar commands are separate strings that lead to the same actions, such
     * as "Previous Picture" and "PrevDocument"; an unrecognised command does nothing.
     */
    public void actionPerformed(ActionEvent ae) {
        String command = ae.getActionCommand();
        
        if(command.equals("Create New")) {
            importFiles();
        }else if(command.equals("Open")) {
            openGpfDialog();
        }else if(command.equals("Save")) {
            saveGpf();
        }else if(command.equals("Print")) {
            printAlbum();
        }else if(command.equals("Close")) {
            requestClose();
        }else if(command.equals("Exit")) {
            exitApp();
        }else if(command.equals("Search")) {
            showSearch();
        }else if(command.equals("Next Picture")) {
            nextPicture();
        }else if(command.equals("Edoc-TOC")) {
            showEdocTOC();
        }else if(command.equals("Previous Picture")) {
            previousPicture();
        }else if(command.equals("PrevDocument")) {
            previousPicture();
        }else if(command.equals("Edoc TOC")) {
            showEdocTOC();
        }else if(command.equals("Thumbnails")) {
            showThumbnails();
        }else if(command.equals("NextDocument")) {
            nextPicture();
        }else if(command.equals("Help Index")) {
            showHelp();
        }else if(command.equals("Enter Registration...")) {
            showRegistration();
        }else if(command.equals("About j-Album...")) {
            showAbout();
        }else if(command.equals("CAPTION")) {
            showCaption();
        }

    }

    private void showWarning( String message, boolean isMod ) {
        showMessageDialog("Warning", message, isMod );    
    }

    private void showMessage(String title, String message, boolean isMod ) {
        showMessageDialog(title, message, isMod );
    }

    /**
     * Only one message dialog exists at a time: any open one is disposed first, so the null check
     * passes and the new dialog replaces it.
     */
    private void showMessageDialog(String title, String message, boolean isMod ) {
        closeMessageDialog();   
        if(messageDialog == null) {
            messageDialog = new MessageDialog(this, title, message, isMod);
            messageDialog.show();
        }
    }
    public void closeMessageDialog() {
        if(messageDialog != null) {
            messageDialog.dispose();
        }
        messageDialog = null;
    }

    /**
     * With an album open, this records createAfterSave and goes through requestClose; once the
     * album is reset, processSaveDialog calls this method again. Otherwise it opens single-file
     * choosers in a loop, appending each valid pick, until the user cancels.
     */
    private  void importFiles() {
         FileDialog selectedFiles = null;
        
        if(albumOpen) {
            openAfterSave = false;
            createAfterSave = true;
            requestClose();
            return;
        }
        while(true){
            selectedFiles = new FileDialog(this, "Select JPG, JPEG & GIF files to import.", FileDialog.LOAD);
            selectedFiles.setDirectory(createDir);
            selectedFiles.setFilenameFilter(new ImportedFileNameFilter());
            selectedFiles.setLocation(450,450);
            selectedFiles.show();
            String dirName = selectedFiles.getDirectory();

            // The chosen directory is remembered before validation, so the next chooser reopens
            // where the user last looked.
            createDir=dirName;//save last dir

            String fileName = selectedFiles.getFile();
            if(fileName == null) break;
            if(isNotImage(fileName)) {
                showWarning("Only JPG, JPEG and GIF files may be selected.",true );
                continue;
            }
            if(isDuplicateImport( dirName, fileName)) {
                showWarning("You cannot import duplicate files.",true );
                continue;
            }
            // New entries leave their caption slot null until a caption is entered.
            if(dirName != null && fileName != null) {
                filePaths[fileCount] = dirName + fileName; 
                fileNames[fileCount++] = fileName;
            }
        }
    
        // Nothing was picked in this round or any earlier one, so no import dialog is shown.
        if(fileCount <= 0)  return; 

        closeImportDialog();
        // The import dialog receives the full accumulated name list, including files from earlier
        // "Import More..." rounds.
        importDialog = new ImportDialog(this, "Import Dialog", false, fileNames, fileCount, getSize().width/2, getSize().width/2);
        importDialog.setLocation(getSize().width/4, getSize().width/4);
        importDialog.setSize (300,300);
        importDialog.show();
    } 
    /**
     * Exact comparison of directory plus name against the full paths already collected, so the
     * same file picked twice from the same directory is rejected.
     */
    boolean isDuplicateImport(String dirName, String fileName) {
        String newImport = dirName + fileName;
          for(int i = 0; i < fileCount; i++) {
            if(newImport.equals(filePaths[i])) return true;
        }   
          return false;
    }
    
    /**
     * Case-insensitive test of the text after the last dot: "a.JPG" and "x.tar.gif" pass, while
     * "photo" with no dot and "a.png" are rejected.
     */
    boolean isNotImage(String fileName) {
        String extension = null;
        int rightDot = fileName.lastIndexOf('.');
        
        if(rightDot == -1) {
            return true;
        }
        extension = fileName.substring(rightDot+1);
        if(extension.equalsIgnoreCase("GIF")) return false;  
        if(extension.equalsIgnoreCase("JPEG")) return false;  
        if(extension.equalsIgnoreCase("JPG")) return false;  
        return true;
    }
    
    /**
     * True unless the text after the last dot is GPF in any case; a name with no dot counts as not
     * GPF.
     */
    boolean isNotGpf(String fileName) {
        String extension = null;
        int rightDot = fileName.lastIndexOf('.');
        
        if(rightDot == -1) {
            return true;
        }
        extension = fileName.substring(rightDot+1);
        if(extension.equalsIgnoreCase("GPF")) return false;  
        return true;
    }
    /**
     * Unlike isNotGpf, a name with no dot returns false here, so createNewGpf accepts a bare name
     * and later appends ".gpf".
     */
    boolean hasOtherExtension(String fileName) {
        String extension = null;
        int rightDot = fileName.lastIndexOf('.');
        
        if(rightDot == -1) {
            return false;
        }
        extension = fileName.substring(rightDot+1);
        if(!extension.equalsIgnoreCase("GPF")) return true;  
        return false;
    }
        
    /**
     * Callback from ImportDialog, which is disposed first in every case. "Abandon" discards the
     * collected files, "Import More..." reopens the chooser and appends to the same list, and
     * "Create" goes on to choose a save location.
     */
    public void processImportDialog(String commandStr, Dialog dialog) {
        closeImportDialog();   
        if(commandStr.equals("Abandon")) {
                fileNames = new String[1000];
                filePaths = new String[1000];
                captions = new String[1000];
                fileCount = 0;    
               closeMessageDialog();
               return;
        } 
        if(commandStr.equals("Import More...")) {
               importFiles();
               return;
        }
        if(commandStr.equals("Create")) {
               createNewGpf();
        }
    }
    public void closeImportDialog() {
            if(importDialog !=null) {
                importDialog.dispose();
                importDialog = null;
            }
    }
    
    /**
     * Loops until a usable name is chosen; cancelling only shows a warning and reopens the
     * chooser. "trip" becomes "trip.gpf" and is refused if that file exists, while an existing
     * "trip.gpf" is accepted because allowNoExtension is true and the name has a dot. After a
     * successful write, the new album is opened from disk, which fills the temp directory and
     * shows the first picture.
     */
    private void createNewGpf() {
       String dirName = null;
       String fileName = null;
       FileDialog selection = null;
       
       while(true) {
           selection = new FileDialog(this ,"Save E-Album As *.gpf", FileDialog.SAVE);
           selection.setLocation(450,450);
           selection.setDirectory(saveDir);
           selection.show();
           dirName = selection.getDirectory();
           
           saveDir=dirName;//save last dir
           
           fileName = selection.getFile();
           if( fileName == null ) {
               showWarning("You must enter a name for this E-Album.",true); 
               continue;
           }
           if( hasOtherExtension( fileName ) ) {
               showWarning("Please enter the name with the GPF extension.",true); 
               continue;
           }
           if( gpfExists( dirName, fileName ) ){ 
               int rightPeriod = fileName.lastIndexOf('.');
               if( !allowNoExtension || rightPeriod == -1 ){
                   showWarning("File already exists. Choose another name",true); 
                   continue;
               }
           }
           break;
       }
       
       if( fileName.lastIndexOf('.') == -1  )fileName = fileName + ".gpf";
            
       gpfPath = dirName + fileName;
       writeGpf("Creating New GPF File...");
       if(!albumWritten) return;
       openGpf();
       setWindowTitle( fileName );
   }
   
   /**
    * Applies the same ".gpf" suffix rule as createNewGpf, then looks for an exact, case-sensitive
    * match in the directory listing.
    */
   private boolean gpfExists( String dirName, String fileName ) {
       if( fileName.lastIndexOf('.') == -1  )fileName = fileName + ".gpf";
		
	File file = new File(dirName);
		
	String list[] = file.list();
	for(int i=0; i < list.length; i++){
	    if(list[i].equals( fileName ))
	        return true;
	}
	return false;
   }
   
   /**
    * Stream layout inside gzip: boolean unregistered, int count, count name strings, count image
    * byte arrays, count caption strings. openGpf reads the same fields in the same order, so both
    * methods must change together. Failure clears albumWritten and warns; success sets it and
    * clears changesMade.
    */
   private void writeGpf(String msg) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        ProgressDialog progBar = new ProgressDialog(this , null, msg, Color.red, false);
        progBar.setVisible(true);
        try  {
            fos = new FileOutputStream(gpfPath);
            GZIPOutputStream gzipout = new GZIPOutputStream (fos);
            ObjectOutputStream oos = new ObjectOutputStream(gzipout);
            
            oos.writeBoolean(unregistered);
            oos.writeInt(fileCount);
            //write the filenames
            for(int i = 0; i < fileCount; i++) {
                oos.writeObject(fileNames[i]); 
            }
            // write the image files as byte arrays
            for(int i = 0; i < fileCount; i++) {
                fis = new FileInputStream(filePaths[i]);
                byte[] bytes = new byte[fis.available()];
                fis.read(bytes);
                oos.writeObject(bytes);
                fis.close();
                // Progress grows by one image's share: with three images it reads 33.3, 66.7, then
                // 100.
                progBar.setPercentComplete((i+1)*100.0/fileCount);
            }
            //write the captions
            for(int i = 0; i < fileCount; i++) {
                 oos.writeObject(captions[i]); 
            }        
			
	    //flush & close everything
            if(oos != null) {
                oos.flush();
                oos.close();
            }
            if(gzipout != null){
                gzipout.close();              
            }
            if(fos != null) {
                fos.close();
            }
            progBar.setPercentComplete(100.0);
            progBar.dispose();
        }catch(Exception e)  {
            progBar.dispose();  
            try{ if(fis != null) fis.close(); if(fos != null) fos.close(); }catch(IOException x){}
            albumWritten = false;
            showWarning("The E-Album could not be written.", true);
            return;
        }
        albumWritten = true;
        changesMade=false;
   }
    /**
     * Reads the layout written by writeGpf, checks that each name resolves inside the temp
     * directory, writes every image to its temp file and fills the captions. Any failure clears
     * the album arrays, leaves albumOpen unchanged and warns. Success marks the album open and
     * unchanged and shows the first picture.
     */
    private void openGpf() {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        ProgressDialog progBar = new ProgressDialog(this , null, "Opening E-Album...", Color.blue, false);
        progBar.setVisible(true);
        try {
           fis = new FileInputStream(gpfPath);
           GZIPInputStream gzipin = new GZIPInputStream (fis);
           ObjectInputStream ois = new ObjectInputStream(gzipin);

           //read the trialware flag
           Object obj = null;
           // The flag stored as unregistered at write time becomes trialware here, so an album
           // written by an unregistered copy shows the banner.
           obj =  ois.readBoolean();
           trialware = ((Boolean)obj).booleanValue();  

           //read the file count
           fileCount = ois.readInt();

           //read the file names
           for(int i = 0; i< fileCount ; i++) {
                String name = (String)ois.readObject();
                // A name that would land outside the temp directory aborts the whole open through
                // the catch block, before any image bytes are written.
                if(!isInTempDir(name)) {
                    throw new IOException("Invalid file name in E-Album: " + name);
                }
                fileNames[i] = name;
                filePaths[i] = tempDir + fileNames[i];
           }
           
           // create temp files from the byte arrays
           for(int i = 0; i < fileCount; i++) {
                // An existing temp file with the same name is overwritten.
                fos = new FileOutputStream(filePaths[i]);
                fos.write((byte[])ois.readObject());
                fos.close();
                progBar.setPercentComplete((i+1)*100.0/fileCount);
           }
           //Read the captions
           for(int i = 0; i < fileCount; i++) {
                 captions[i] = (String)ois.readObject();
           }
          ois.close();
          gzipin.close();
          fis.close();
          progBar.setPercentComplete(100.0);
          progBar.dispose();
        }catch(Exception e){
            progBar.dispose();
            try{ if(fos != null) fos.close(); if(fis != null) fis.close(); }catch(IOException x){}
            fileNames = new String[1000];
            filePaths = new String[1000];
            captions = new String[1000];
            fileCount = 0;
            showWarning("This E-Album cannot be opened.", true);
            return;
        }
        albumOpen = true;
        albumWritten = true;
        changesMade=false;        
        currentPicture = fileNames[0]; 
        showPicture();
    }
    /**
     * Resolves name against the canonical temp directory, canonicalizes the result (collapsing
     * ".." and following links) and then walks its ancestors. "a.jpg" and "sub/a.jpg" pass because
     * the temp directory is a parent or grandparent; "../x.jpg" resolves into the Program
     * directory and fails.
     */
    private static boolean isInTempDir(String name) throws IOException {
        File base = new File(tempDir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        for(File p = target.getParentFile(); p != null; p = p.getParentFile()) {
            if(p.equals(base)) return true;
        }
        return false;
    }
    /**
     * With an album open, this records openAfterSave and goes through requestClose, which brings
     * it back here after the reset. It then loops until a GPF file is chosen or the chooser is
     * cancelled, and sets the title only if openGpf succeeded.
     */
    private  void openGpfDialog() {
        FileDialog selection = null;
        String dirName = null;
        String fileName = null;

        if(albumOpen) {
            openAfterSave = true;
            createAfterSave = false;
            requestClose();
            return;
        }
        
        while(true){
            selection =  new FileDialog(this, "Open E-Album (*.gpf files only)...", FileDialog.LOAD);
            selection.setLocation(150,150);
            selection.setDirectory(openDir);
            selection.show();
            dirName = selection.getDirectory();

            openDir=dirName;//save last dir

            fileName = selection.getFile();
            closeMessageDialog();
            if(dirName == null || fileName == null) return;
            if( !isNotGpf( fileName ) ) break;
            showWarning("Select only files with the GPF extension.", true);	
        }
        gpfPath = dirName + fileName;
        openGpf();
        if(albumOpen) setWindowTitle(fileName);
    }
    
    /**
     * An empty title restores the bare application title; otherwise the album file name is
     * appended after " - ".
     */
    private  void setWindowTitle( String title ) {
        String appTitle="EMPS j-Album \"Publisher\"";
        if(title.equals("")) {
            setTitle(appTitle);
            return;
        }
  
        title = appTitle + " - " + title ;
        setTitle(title);
    }
    
    /**
     * Saving requires an open album and at least one caption change, and writes back to the
     * gpfPath the album was opened from.
     */
    private void saveGpf() {
        if(!albumOpen) {
            showWarning("There is no E-Album to save.",true);
            return;
        }
        if(!changesMade) {
            showWarning("No changes have been made.", true);
            return;
        }
        writeGpf("Writing to GPF File...");
    }
    private int currentIndex() {
        return indexOf(currentPicture);
    } 
    /**
     * Linear scan returning the first matching name or -1; if two entries share a name,
     * positioning lands on the first.
     */
    private int indexOf(String fileName) {
        int index = -1;
        for(int i = 0; i < fileCount; i++) {
            if(fileName.equals( fileNames[i]))  {
                index = i;
                break;
            }
        }
        return index;
    }
    /**
     * The name picked in the contents dialog becomes current and is shown at once.
     */
    public void processEdocDialog(Dialog dialog, String chosenFile)  {
        currentPicture = chosenFile;
        showPicture();
    }
    
    public void closeEdocDialog() {
        if(edocTOCDialog != null) {
             edocTOCDialog.dispose();
        }
        edocTOCDialog = null;
    }
    
    /**
     * The print job is titled with the current picture name, and the browser prints the document
     * it is showing; a cancelled job comes back null and nothing is printed.
     */
    private void printAlbum() {
        if(!albumOpen) {
            showWarning("No E-Album is open.", true);
            return;
        }
        PrintJob printJob = 
                   getToolkit().getPrintJob(this,currentPicture,null);
        if(printJob != null)  {
            iceBrowser.printDoc(printJob);
            printJob.end();
        }    
    }
       
    /**
     * Without caption changes this goes straight to processSaveDialog("No"), which resets the
     * album and runs any pending follow-up action. With changes it shows the save prompt, whose
     * answer arrives later through processSaveDialog. If a prompt already exists, nothing happens.
     */
    private void requestClose(){
      if(!albumOpen) {
            showWarning("No E-Album is open.", true);
            return;
      }

      if(! changesMade) {
            processSaveDialog("No");
            return;
      }
      if(saveDialog==null) {
          closeSaveDialog();
          saveDialog= new SaveDialog(this, null, "Warning", 
        				   "Save caption changes?", informationImage, false);
          saveDialog.setVisible(true);
          saveDialog.toFront();
          return;
      }
    } 

    public void closeSaveDialog() {  
            if(saveDialog != null) {
                saveDialog.dispose();
                saveDialog = null;
             }
    }

    /**
     * "Yes" saves first; saveGpf still requires changesMade. The album is then reset regardless of
     * the answer, and the pending action runs in priority order: exit, then create, then open.
     */
    public void processSaveDialog(String commandStr) {  
        closeSaveDialog();

       if(commandStr.equals("Yes")) {
            saveGpf();
       }
        resetAlbum();
        if(exitAfterSave) {
            System.exit(0);
        }
        if(createAfterSave) {
            createAfterSave = false;
            openAfterSave = false;
            importFiles();
            return;
        }
        if(openAfterSave) {
            createAfterSave = false;
            openAfterSave = false;
            openGpfDialog();
            return;
        }
    }
	   
    public void closeReplaceDialog() {  
        if(replaceDialog != null) {
            replaceDialog.dispose();
            replaceDialog = null;
        }
    }
    /**
     * Both answers only close the replace dialog; no other state changes.
     */
    public void processReplaceDialog(String commandStr) {
        if(commandStr.equals("Yes")) {
            closeReplaceDialog();
        }else if(commandStr.equals("No")) {
            closeReplaceDialog();
        }
    }
    
    /**
     * Temp files are deleted before the name arrays are cleared because deleteTempFiles walks
     * those names. Every album-related dialog, the search position and the browser content are
     * cleared as well.
     */
    private void resetAlbum() {
        deleteTempFiles();
        setWindowTitle("");
        gpfPath = null;
        currentPicture = null;
        albumOpen = false;
        fileNames = new String[1000];
        filePaths = new String[1000];
        captions = new String[1000];
        fileCount = 0;
        closeCaptionDialog();
        closeEdocDialog();
        closeSearchDialog();
        closeThumbNailDialog();
        closeHelpViewDialog();
        closeMessageDialog();
        closeSaveDialog();
        searchIndex = -1;
        lastSearchText = "";
        iceBrowser.htmlClear();
        iceBrowser.setCurrentLocation("");
    }
    
    /**
     * Deletes only the temp files named in the current list; other files in the temp directory are
     * left alone.
     */
    private void deleteTempFiles() {
        for(int i = 0; i < fileCount; i++) {
            File file = new File(tempDir, fileNames[i]);
            if(file.exists()){
                file.delete();
            }
        }
    }
      
    /**
     * Settings are saved first, so the last-used directories persist even when exit waits for the
     * save prompt. With unsaved captions the exit is deferred through exitAfterSave to
     * processSaveDialog; otherwise temp files are removed and the process ends.
     */
    private void exitApp()  {
        saveIni();

        exitAfterSave = true;
        
        if(albumOpen) {
           if(changesMade) {
               closeSaveDialog();
               saveDialog = new SaveDialog(this, null, "Warning", "Save caption changes?", informationImage, false);
               saveDialog.setVisible(true);
               saveDialog.toFront();
               return;
           }
           else {
               deleteTempFiles();
               System.exit(0);
           }
        }
        System.exit(0);
    }
    
    /**
     * The search dialog is recreated each time it is requested.
     */
    private void showSearch() {
        if(!albumOpen) {
            showWarning("No E-Album is open.",true);
            return;
        }
        closeSearchDialog();
        if(searchDialog == null) {
           searchDialog = new SearchDialog(this, "Searching...", false);
           searchDialog.show();
        }
    }
    
    public void closeSearchDialog() {   
        if(searchDialog != null)  {
            searchDialog.dispose();
        }
        searchDialog = null;
    }
    
    /**
     * "Find Next" shows the first picture after searchIndex whose name contains the text
     * (case-sensitive; captions are not searched). For names a1, b1, a2 and text "a", the first
     * search shows a1, the next a2, and a third warns while searchIndex stays at 2. Changing the
     * text restarts from the beginning.
     */
    public void processSearchDialog(String commandStr, String searchText) {           
        int hit = -1;
        if(!lastSearchText.equals(searchText))
            searchIndex = -1;
        
        if(commandStr.equals("Find Next")) {
            for(int i = 0; i< fileCount; i++) {
                if((fileNames[i].indexOf(searchText) != -1) 
                                         && (i > searchIndex)) {
                    currentPicture = fileNames[i];
                    showPicture();
                    searchIndex = i;
                    hit = 1;
                    break;
                }
            }
            if(hit == -1) {
                String message = "Picture cannot be found, ";
                message += "check your spelling and try again, ";
                message += "or use the Edoc-TOC to look for your picture.";
                showWarning(message, true);
            }
        }
        else if (commandStr.equals("Cancel"))  {
            closeSearchDialog();
        }
        lastSearchText = searchText;
    }

    /**
     * The caption dialog belongs to the previous picture, so it is closed first. The page holds
     * the name as a heading, the trial banner when the album was written unregistered, and an
     * image tag pointing at the picture's temp file.
     */
    private void showPicture() {
        closeCaptionDialog();
        iceBrowser.htmlClear();
        try  {
            iceBrowser.setDocumentBaseString("file://localhost/" +
                                                tempDir);
        }catch(MalformedURLException xMalurl)  {
            iceBrowser.htmlAppend("<B>Bad URL for document base</B><BR>");  
            iceBrowser.htmlWait(false);
        }

           String msg="<HTML><HEAD></HEAD><BODY>";
           msg += "<B><SS>";                   
           msg += currentPicture;                   
           msg += "</SS></B><BR>";
           
           if(trialware) {
               msg += "<H2><ALIGN=\"CENTER\"><STRONG>";  
               msg += "This E-Album was created with the Trialware version of j-Album.<BR>";
               msg += "Get more info at www.orchard-labs.example<BR>";
               msg += "</STRONG></H2></SS></B>";
           }
           msg += "<CENTER><IMG SRC = ";
           msg += "\"file://localhost/" + tempDir ;
           msg += currentPicture;
           msg += "\"></CENTER></BODY></HTML>";
           iceBrowser.htmlAppend(msg);
          iceBrowser.htmlWait(false);
    }
    
    /**
     * A current name that is not found gives the "Oops.." warning, and the first picture cannot
     * step back.
     */
    private void previousPicture() {
        if(!albumOpen){
            showWarning("No E-Album is open.",true);
            return;
        }
        
        pictureIndex = currentIndex();
        if(pictureIndex <0){
            showWarning("Oops..",true);
            return;
        }
        if(pictureIndex == 0){
            showWarning("No more pictures in this direction",true);
            return;
        }
        
        currentPicture = fileNames[pictureIndex - 1];
        showPicture();
    }
    
    private void showEdocTOC() {
        if(!albumOpen) {
            showWarning("No E-Album is open.",true);
            return;
        } 

        if(edocTOCDialog != null) {
             edocTOCDialog.dispose();
             edocTOCDialog = null;
        }
        
        // The contents dialog is rebuilt from the current name list each time and placed 160
        // pixels in from the frame's right edge.
        edocTOCDialog = new EdocTOCDialog(this, "Edoc-TOC", false, fileNames, fileCount, getSize().width - 160, 30);
        edocTOCDialog.setSize(150, 300);
        edocTOCDialog.setLocation(getSize().width - 160, 30);
        edocTOCDialog.show();
    }	
    
    /**
     * Mirrors previousPicture: an unknown position warns, and the last picture (index fileCount-1)
     * cannot step forward.
     */
    private void nextPicture() {
        if(!albumOpen){
            showWarning("No E-Album is open.",true);
            return;
        }
        pictureIndex = currentIndex();
        if(pictureIndex < 0 || pictureIndex >= fileCount){
            showWarning("Oops..",true);
            return;
        }
        if(pictureIndex == fileCount-1) {
            showWarning("No more pictures in this direction",true);
            return;
        }
        currentPicture = fileNames[pictureIndex + 1];
        showPicture() ;
    }
    
    private void showThumbnails() {

        if(!albumOpen) {
            showWarning("No E-Album is open.",true);
            return;
        }
        if(thumbNailDialog != null) {
            thumbNailDialog.dispose();
            thumbNailDialog = null;
        }
        
        // The thumbnails dialog gets the temp directory and current names, so it is rebuilt on
        // each request to match the album.
        thumbNailDialog= new ThumbNailDialog(this, "Thumbnails", false, tempDir,
                                                                  fileNames, fileCount);
        thumbNailDialog.setSize(300,300);
        thumbNailDialog.show();
    }
    
    /**
     * The index reported by the dialog is used directly as a position in fileNames.
     */
    public void processThumbNailDialog(Dialog targetDialog , int index) {
        currentPicture = fileNames[index];
        showPicture();
    }
    
    public void closeThumbNailDialog()  {
        if(thumbNailDialog != null) {
            thumbNailDialog.dispose();
            thumbNailDialog = null;
        }
    }
    /**
     * The dialog is titled with the picture name and pre-filled with its caption, which is null
     * for a picture imported in this session.
     */
    private void showCaption() {
        if(!albumOpen) {
            showWarning("No E-Album is open.",true);
            return;
        }
        int index = currentIndex();      
            if(captionDialog != null) {
                captionDialog.dispose();
                captionDialog = null;
            }
        if(captionDialog == null) {
            captionDialog = new CaptionDialog(this, currentPicture , false, captions[index] );
        }
        captionDialog.show();
    }
    
    /**
     * changesMade is set only when the text differs from the stored caption; this is what later
     * allows saving and triggers the close prompt. A null stored caption counts as different from
     * any text.
     */
    public void processCaptionDialog(String captionText) {
        
        int index = currentIndex();      
        if(!captionText.equals(captions[index])) {
            captions[index] = captionText; 
            changesMade = true;
        }
        closeCaptionDialog();
    }
    
    public void closeCaptionDialog() {
        if(captionDialog != null){
            captionDialog.dispose();
            captionDialog = null;
        }
    }

    /**
     * Help opens index.htm from the Help directory as a file URL, in a dialog recreated on each
     * request.
     */
    private void showHelp() {  
        if(helpViewDialog != null) {
                helpViewDialog.dispose();
                helpViewDialog = null;
        }
        if(helpViewDialog == null) {
            helpViewDialog = new HelpViewDialog(this, "Help Topics", false,
                     "file://localhost/" + helpDir, "index.htm", 75,75);
            helpViewDialog.setSize(400,400);
            helpViewDialog.doRender("file://localhost/" + helpDir, "index.htm");
            helpViewDialog.show();
        }
    }

    /**
     * The dialog shows the serial built at startup together with the current registration number.
     */
    private void showRegistration() {
        closeRegDialog();
        if(regDialog==null){
            regDialog= new RegDialog(this, "Registration", false, serialNumber, registrationNumber);
            regDialog.show();
        }
    }

    public void closeRegDialog() {
        if(regDialog != null){
           regDialog.dispose();
        }
        regDialog=null;
    }

    /**
     * On "Okay" the entered number must equal computeRegNumber's result; a match is stored and
     * written to the settings file at once, and a mismatch only warns. Any other reply just closes
     * the dialog.
     */
    public void processRegDialog(String msg, String regStr) {
        closeRegDialog();
        
        if(msg.equals("Okay")){
           if( regStr.equals(computeRegNumber()) ){
               registrationNumber=regStr;
               unregistered=false;
               saveIni();
           }else{
               showWarning("Invalid Registration Number.", true);
           }
        }
    }

  /**
   * Builds a modal message with the serial number and either the registration number or an
   * unregistered marker.
   */
  private void showAbout() {
        String msg="EMPS j-Album \"Publisher\"\n";
        msg =  msg +  "Version 1.0\n";  
        msg =  msg +  "Release Date: Febuary 3, 1999\n";
        msg =  msg +  "http://www.orchard-labs.example\n";
        msg =  msg +  "EMPS Serial Number:   " + serialNumber + "\n";
        msg =  msg +  "Registration Number: ";

        if(unregistered == true){
           msg =  msg +  "<UNREGISTERED>\n";
        }else{
           msg =  msg +  registrationNumber + "\n";
        }

        String title = "About " + "EMPS j-Album \"Publisher\"";

        showMessage(title, msg, true );
      }
    public void closeHelpViewDialog() {
        if(helpViewDialog != null) {
                helpViewDialog.dispose();
                helpViewDialog = null;
        }  
    }
    
    /**
     * Closing the window goes through exitApp, so the unsaved-caption prompt still applies.
     */
    public  void windowClosing(WindowEvent event) {
        exitApp();
    }
    public  void windowClosed(WindowEvent event) {
        System.exit(0);
    }
    public  void windowOpened(WindowEvent event) {}    
    public  void windowIconified(WindowEvent event) {} 
    public  void windowDeiconified(WindowEvent event) {} 
    public  void windowActivated(WindowEvent event) {}  
    public  void windowDeactivated(WindowEvent event) {}   

    public  void mouseDragged(MouseEvent event) {}    
    public  void mouseMoved(MouseEvent event)  {}    

    public  void componentHidden (ComponentEvent event) {}   
    public  void componentMoved(ComponentEvent event) {}   
    public  void componentResized(ComponentEvent event) {}   
    public  void componentShown(ComponentEvent event) {} 
    
    /**
     * Share of the document seen so far: with a 2000-pixel document, scroll position 500 and a
     * 500-pixel viewport, pct is 50; an empty document leaves it at 1.
     */
    public void showPos() {
        int tot = iceBrowser.getDocumentSize().height;
        int pct=1;
        if(tot > 0) pct = (iceBrowser.getScrollPosition().y+ iceBrowser.getViewportSize().height)*100/tot;
    }
    
    /**
     * Keeps the part after the last slash as the browser location, so "a/b/page.htm" becomes
     * "page.htm"; text with no slash is ignored.
     */
    public void showTtl(String rsrc) {
        int slash=rsrc.lastIndexOf('/');
        if(slash == -1) return;
        String baseName=rsrc.substring(slash+1);
        iceBrowser.setCurrentLocation(baseName);
    }    
      
    public void propertyChange(PropertyChangeEvent event) {}
    public void processResult(Dialog dialog, String commandStr){}
}
