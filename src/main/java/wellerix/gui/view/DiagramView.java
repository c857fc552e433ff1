package wellerix.gui.view;

import wellerix.MainFrame;
import wellerix.env.Environment;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A view in a diagram: a box with lines of text, or a line between two boxes where getLine says so.
 * It can be selected, moved and edited.
 */
public class DiagramView {
    /**
     * The box, in diagram coordinates.
     */
    protected Rectangle2D.Double box = new Rectangle2D.Double(40, 40, 100, 40);

    /**
     * Returns the lines of text in the box.
     */
    protected String[] getLines() {
        return new String[0];
    }

    /**
     * Returns the line this view is drawn as, or null for a box.
     */
    protected Line2D getLine() {
        return null;
    }

    /**
     * Returns the colour of the box or line.
     */
    protected Color getColor() {
        return Color.BLACK;
    }

    /**
     * Draws this view, with a thick border or line while it is selected.
     */
    public void paint(Graphics2D g, boolean selected) {
        // Set before the branch so both lines and boxes thicken when selected.
        g.setStroke(new BasicStroke(selected ? 3 : 1));
        Line2D l = getLine();
        if(l != null) {
            g.setColor(getColor());
            g.draw(l);
            return;
        }
        // The white fill hides lines drawn beneath the box.
        g.setColor(Color.WHITE);
        g.fill(box);
        g.setColor(getColor());
        g.draw(box);
        String[] lines = getLines();
        // First baseline 16 below the top, then 15 per line: the default 40-high box takes two
        // lines, at y+16 and y+31.
        for(int i=0; i<lines.length; i++) drawCentered(g, lines[i], box.getCenterX(), box.y+16+15*i);
    }

    /**
     * Draws text centred on x at the baseline y.
     */
    protected static void drawCentered(Graphics2D g, String text, double x, double y) {
        // The width is halved in integer division before the cast.
        g.drawString(text, (float) (x-g.getFontMetrics().stringWidth(text)/2), (float) y);
    }

    /**
     * Tells whether the diagram point p hits this view.
     */
    public boolean contains(Point2D p) {
        Line2D l = getLine();
        // A line is hit within 4 units of its segment, a box only inside it.
        return l == null ? box.contains(p) : l.ptSegDist(p) < 4;
    }

    /**
     * Moves the box by dx, dy.
     */
    public void moveBy(double dx, double dy) {
        box.x += dx;
        box.y += dy;
    }

    /**
     * Returns the centre of the box.
     */
    public Point2D getCenter() {
        // A new point on each call, so changing it does not move the box.
        return new Point2D.Double(box.getCenterX(), box.getCenterY());
    }

    /**
     * Opens the edit dialog of this view; a plain view has none.
     */
    public void edit() {
    }

    /**
     * Makes a text field for each value.
     */
    protected static JTextField[] fields(String... values) {
        JTextField[] f = new JTextField[values.length];
        for(int i=0; i<values.length; i++) f[i] = new JTextField(values[i], 10);
        return f;
    }

    /**
     * Shows a dialog with a labelled row for each field; true if the user pressed OK.
     */
    protected static boolean form(String title, String[] labels, JComponent... fields) {
        // Any number of rows, two columns: label then field. Each label needs a field at the same
        // index.
        JPanel p = new JPanel(new GridLayout(0, 2));
        for(int i=0; i<labels.length; i++) {
            p.add(new JLabel(labels[i]));
            p.add(fields[i]);
        }
        // Closing the dialog counts as Cancel, since only OK_OPTION gives true.
        return JOptionPane.showConfirmDialog(MainFrame.getInstance(), p, title, JOptionPane.OK_CANCEL_OPTION)
            == JOptionPane.OK_OPTION;
    }

    /**
     * Reads a number from a field, "*" as CARDINALITY_STAR where star is set; anything else gives old.
     */
    protected static int parse(JTextField f, int old, boolean star) {
        // Surrounding spaces are ignored.
        String s = f.getText().trim();
        // Where star is false, "*" fails to parse and gives old. Negative numbers are returned as
        // typed.
        if(star && s.equals("*")) return Environment.CARDINALITY_STAR;
        try {
            return Integer.parseInt(s);
        } catch(NumberFormatException e) {
            return old;
        }
    }
}
