import java.awt.FlowLayout;
import java.awt.Panel;

/*
* ToolBar
* Panel holding ToolButtons in a row
*/
class ToolBar extends Panel {

	public ToolBar() {
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
	}

}
