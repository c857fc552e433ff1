package wellerix.gui.diagram;

import wellerix.MainFrame;
import wellerix.data.Class;
import wellerix.data.Specification;
import wellerix.gui.view.ClassView;
import wellerix.gui.view.DiagramView;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * The panel that shows the selected diagram. A click selects the view under the mouse, a drag moves it
 * or, on empty space, pans the diagram, a Shift-drag from one class box onto another creates an
 * association, a double-click edits the view, and a node of the domain tree can be dropped on it.
 */
public class DiagramPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    /**
     * The frame this panel is part of.
     */
    protected MainFrame mainFrame;
    /**
     * The diagram shown.
     */
    protected Diagram diagram;
    /**
     * The selected view, or null.
     */
    protected DiagramView selected;
    /**
     * The last panel point of the mouse while a button is held.
     */
    protected Point last;
    /**
     * The panel point a Shift-drag has reached, or null.
     */
    protected Point linkTo;

    /**
     * Makes the panel of frame mf, with the frame's key listeners and the mouse and drop handling.
     */
    public DiagramPanel(MainFrame mf) {
        mainFrame = mf;
        setBackground(Color.WHITE);
        for(KeyListener k : mf.getKeyListeners()) addKeyListener(k);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Focus lets the key listeners, such as Delete, receive keys.
                requestFocusInWindow();
                // Views live in diagram coordinates, so the hit test maps the point first. Empty
                // space gives null, so a drag then pans.
                selected = diagram.getViewAt(toDiagram(e.getPoint()));
                last = e.getPoint();
                repaint();
            }
            @Override
            public void mouseDragged(MouseEvent e) {
                // A Shift-drag from a class box only tracks its end point and leaves the box where
                // it is.
                if(e.isShiftDown() && selected instanceof ClassView) linkTo = e.getPoint();
                else if(selected != null) selected.moveBy(e.getX()-last.x, e.getY()-last.y);
                else diagram.getTransform().translate(e.getX()-last.x, e.getY()-last.y);
                // last moves with every event, so each delta counts only the latest step.
                last = e.getPoint();
                repaint();
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                DiagramView to = diagram.getViewAt(toDiagram(e.getPoint()));
                // linkTo is set only by a Shift-drag that began on a class box, so selected is a
                // ClassView here. Releasing on the same box creates nothing.
                if(linkTo != null && to instanceof ClassView && to != selected) {
                    Specification s = mainFrame.getDomain().getSpecification();
                    s.getView().addNewAssociationView(s.addNewAssociation(((ClassView) selected).getClassObject(),
                        ((ClassView) to).getClassObject()));
                    mainFrame.update();
                }
                // Every release ends a pending Shift-drag.
                linkTo = null;
                repaint();
            }
            @Override
            public void mouseClicked(MouseEvent e) {
                // The selection comes from the press of this same click.
                if(e.getClickCount() == 2 && selected != null) {
                    selected.edit();
                    mainFrame.update();
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        new DropTarget(this, new DropTargetAdapter() {
            @Override
            public void drop(DropTargetDropEvent e) {
                // The node comes from the tree's selection. A node that is not a class is passed
                // on as null.
                e.acceptDrop(DnDConstants.ACTION_COPY);
                Object node = mainFrame.getDomainTree().getLastSelectedPathComponent();
                mainFrame.getDomain().classDropped(node instanceof Class ? (Class) node : null, e.getLocation());
                e.dropComplete(true);
            }
        });
    }

    /**
     * Maps the panel point p to a diagram point.
     */
    protected Point2D toDiagram(Point p) {
        return diagram.getInverseTransform().transform(p, null);
    }

    public Diagram getDiagram() {
        return diagram;
    }
    public DiagramView getSelected() {
        return selected;
    }
    public void setSelected(DiagramView v) {
        selected = v;
        repaint();
    }

    /**
     * Shows diagram d.
     */
    public void changeSelectedDiagram(Diagram d) {
        diagram = d;
        repaint();
    }

    /**
     * Drops what the panel holds of the old domain: its selection.
     */
    public void resetView() {
        selected = null;
        linkTo = null;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Before any diagram is chosen, only the background is drawn.
        if(diagram == null) return;
        Graphics2D g2 = (Graphics2D) g;
        // The views paint in diagram coordinates once the transform is applied.
        g2.transform(diagram.getTransform());
        for(DiagramView v : diagram.getViews()) v.paint(g2, v == selected);
        // linkTo is a panel point, so it is mapped back to diagram coordinates to match the
        // transformed graphics.
        if(linkTo != null) g2.draw(new Line2D.Double(selected.getCenter(), toDiagram(linkTo)));
    }
}
