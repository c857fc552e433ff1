package wellerix.gui.view;

import wellerix.MainFrame;
import wellerix.data.Association;
import wellerix.data.Constraint;

import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * The view of a constraint: its edit dialog.
 */
public class ConstraintView {
    /**
     * The constraint edited.
     */
    protected Constraint constraint;

    /**
     * Makes the view of constraint c.
     */
    public ConstraintView(Constraint c) {
        constraint = c;
    }

    /**
     * Edits the path, a step a row with each association in either direction, the upper bound and whether
     * the constraint is active. OK replaces the path and computes the interval; Cancel changes nothing.
     */
    public void edit() {
        ArrayList<Association> as = MainFrame.getInstance().getDomain().getSpecification().getAssociations();
        // Entry 0 means no step; association i is 2i+1 left to right and 2i+2 right to left. With
        // 3 associations there are 7 entries, and association 1 backwards is entry 4.
        String[] steps = new String[2*as.size()+1];
        steps[0] = "";
        for(int i=0; i<as.size(); i++) {
            Association a = as.get(i);
            steps[2*i+1] = a+": "+a.getLeftClass()+" to "+a.getRightClass();
            steps[2*i+2] = a+": "+a.getRightClass()+" to "+a.getLeftClass();
        }
        // One row per association, more if the path is longer, so the whole existing path fits.
        int rows = Math.max(as.size(), constraint.getParts().size());
        String[] labels = new String[rows+2];
        JComponent[] fields = new JComponent[rows+2];
        for(int i=0; i<rows; i++) {
            JComboBox<String> step = new JComboBox<String>(steps);
            if(i < constraint.getParts().size()) {
                Constraint.ConstraintPart cp = constraint.getParts().get(i);
                step.setSelectedIndex(2*as.indexOf(cp.assoc)+(cp.inv ? 2 : 1));
            }
            labels[i] = "Step "+(i+1);
            fields[i] = step;
        }
        JTextField bound = new JTextField(""+constraint.getUpperBound(), 10);
        JCheckBox active = new JCheckBox("", constraint.isActive());
        labels[rows] = "Upper bound";
        fields[rows] = bound;
        labels[rows+1] = "Active";
        fields[rows+1] = active;
        // Nothing changes before OK.
        if(!DiagramView.form("Constraint", labels, fields)) return;
        constraint.clearParts();
        for(int i=0; i<rows; i++) {
            int s = ((JComboBox<?>) fields[i]).getSelectedIndex();
            // Blank rows are skipped and the steps close up. Entry 4 gives association (4-1)/2 =
            // 1; an even entry means inverse.
            if(s > 0) constraint.addPart(as.get((s-1)/2), s%2 == 0);
        }
        constraint.setUpperBound(DiagramView.parse(bound, constraint.getUpperBound(), false));
        constraint.setActive(active.isSelected());
        // Recomputed only after the path and bound are set.
        constraint.computeResultingInterval();
    }
}
