import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/*  This is ToolButton, a toolbar component showing an image of the
    global theme that sends its command as an action event when clicked.
*/
class ToolButton extends Component
{
    private int width = 28;
    private int height = 28;
    private String command;
    private Image image;
    private ActionListener listener;

    public ToolButton(String imageName, String cmd) {
      command = cmd;
      image = ImageTheme.getGlobalTheme().getImage(imageName);
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public Dimension getPreferredSize() {
      return new Dimension(width, height);
    }

    public Dimension getMinimumSize() {
      return new Dimension(width, height);
    }

    public void paint(Graphics g) {
      g.drawImage(image,3,3,width-6,height-6,this);
      g.setColor(Color.lightGray);
      g.draw3DRect(0,0,width-1,height-1,true);
    }

    /**
     * addActionListener must be called before the first click, since listener is dereferenced
     * unconditionally.
     */
    public void processMouseEvent(MouseEvent e) {
      if(e.getID() == MouseEvent.MOUSE_CLICKED) {
        listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
      }
      super.processMouseEvent(e);
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public void addActionListener(ActionListener al) {
      listener = al;
    }

}
