/*
 * A 50×50 component that loads an image from a URL during construction, waiting until the load
 * finishes. It paints that image scaled to its size and turns each mouse click into an ActionEvent
 * sent to a single listener.
 */
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.URL;

/*  This is ImageButton, a component showing an image loaded from a URL
    that sends an action event when clicked.
*/
class MyImageButton extends Component
{
    private int width = 50;
    private int height = 50;
    private String url;
    private Image image;
    /**
     * Holds one listener only; each addActionListener call replaces the previous one.
     */
    private ActionListener listener;

    public MyImageButton(String imageUrl) {
      url = imageUrl;
      width = 50;
      height = 50;
      loadImage();
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    private void loadImage() {
      MediaTracker tracker = new MediaTracker(this); 
      URL iurl;
      try {
	  // A malformed URL ends loading here and leaves image null.
	  iurl= new URL(url);
      } catch (Exception x) {
          return;
      }
      image = Toolkit.getDefaultToolkit().getImage(iurl);
      tracker.addImage(image,0,width,height);
      try {
         // Blocks the calling thread until the image finishes loading or fails. A failure is only
         // printed, never thrown.
         tracker.waitForAll();
         if (tracker.isErrorAny()) {
            System.out.println(">>>>> Error loading images");
         }
      }catch (Exception ex) {
         System.out.println(">>>>> Exception while loading images");
      }
    }

    public Dimension getPreferredSize() {
      return new Dimension(width, height);
    }

    public Dimension getMinimumSize() {
      return new Dimension(width, height);
    }

    public void paint(Graphics g) {
      g.drawImage(image,0,0,width,height,this);
    }

    /**
     * Events arrive only because of enableEvents in the constructor. addActionListener must be
     * called before the first click, since listener is dereferenced unconditionally.
     */
    public void processMouseEvent(MouseEvent e) {
	  switch(e.getID()){
			case MouseEvent.MOUSE_CLICKED : 
				 // The action command is an empty string, so listeners must tell sources apart by
				 // getSource.
				 ActionEvent click = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
  				 listener.actionPerformed(click);
				 repaint();
				break;
		    
			case MouseEvent.MOUSE_EXITED : 
				repaint();
				break;
			}
			 
   	// Passing the event up keeps ordinary MouseListener dispatch working.
   	super.processMouseEvent(e);
	
    }


    public void addActionListener(ActionListener al) {
      listener = al;
    }
    
}
