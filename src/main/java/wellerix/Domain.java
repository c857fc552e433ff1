package wellerix;

import wellerix.data.Configuration;
import wellerix.data.Constraint;
import wellerix.data.DataObject;
import wellerix.data.Specification;
import wellerix.gui.DomainTree;
import wellerix.gui.DomainTreeModel;
import wellerix.gui.diagram.ConfigurationDiagram;
import wellerix.gui.diagram.DiagramPanel;
import wellerix.gui.diagram.SpecificationDiagram;
import wellerix.gui.view.ClassView;
import wellerix.gui.view.ConfigurationView;
import wellerix.gui.view.ConstraintView;
import wellerix.gui.view.SpecificationView;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * Domain is the class used to model the specification and configuration domains,
 * providing methods to construct and maintain them, as well as operations to solve
 * the mapping, e.g., check the consistency of a specification.
 * Additionally includes the handling of the history of performed actions, implementing
 * the undo/redo functionality.
 */
public class Domain {

    /**
     * The 'Specification' of this domain, i.e. interconnected classes and associations.
     */
    protected Specification specification;
    /**
     * 'Configuration's of this domain.
     */
    protected ArrayList<Configuration> configurations;
    /**
     * Reference to the main application frame this domain is a part of.
     */
    protected MainFrame mainFrame;
    /**
     * Reference to the domainTree, where all configuration objects can be seen.
     */
    protected DomainTree domainTree;
    /**
     * Reference to the main text output screen where much information is plotted.
     */
    protected JTextArea textOutput;
    /**
     * Reference to the diagramPanel screen where user can work.
     */
    protected DiagramPanel diagramPanel;
    /**
     * The path of the currently opened file.
     */
    protected String path;
    /**
     * The class that keeps track of the user's operations for undo/redo.
     */
    protected History history;

    /**
     * Builds the history first and empties both stacks; the menu may not exist yet, so
     * clearUndoRedo only refreshes it when present.
     */
    public Domain(MainFrame mf) {
        mainFrame = mf;
        history = new History(mainFrame);
        history.clearUndoRedo();
    }

    /**
     * Initialize all fields.
     */
    public void init() {
        // Must run after the frame has built its layout, because the tree, output area and diagram
        // panel are read from the frame here and newDomain needs the tree.
        path = null;
        domainTree = mainFrame.getDomainTree();
        textOutput = mainFrame.getTextOutput();
        diagramPanel = mainFrame.getDiagramPanel();
        newDomain();
    }

    /**
     * Set the path to the currently opened file.
     */
    public void setPath(String p) {
        path = p;
    }

    /**
     * Returns the path to the currently opened file.
     */
    public String getPath() {
        return path;
    }

    public Specification getSpecification() {
        return specification;
    }

    public ArrayList<Configuration> getConfigurations() {
        return configurations;
    }

    public void setConfigurations(ArrayList<Configuration> configs) {
        configurations = configs;
    }

    public History getHistory() {
        return history;
    }

    /**
     * Records the undo entry with the configuration itself, whereas the class and constraint
     * variants record their view objects.
     */
    public Configuration addNewConfiguration() {
        Configuration c = addNewConfiguration(null);
        history.addUndo(c, History.Operation.ADD, "New Configuration added");
        return c;
    }

    /**
     * The constraint view is attached before the tree refresh and the edit call so both see a
     * constraint that already has its view.
     */
    public Constraint addNewConstraint() {
        Constraint c =specification.addNewConstraint();
        ConstraintView cv = new ConstraintView(c);
        c.setView(cv);
        domainTree.updateUI();
        cv.edit();
        history.addUndo(cv, History.Operation.ADD, "New Constraint added");
        return c;
    }

    /**
     * Add a new 'Configuration'.
     *
     * @param exc A reference to an already existing configuration. If exc=null a new default configuration is created.
     * It can be used to write import methods for a configuration.
     * @return A reference to the new configuration.
     */
    protected Configuration addNewConfiguration(Configuration exc) {
        // With exc set, that object is reused as is and no new configuration is built; either way
        // it is appended to the list, and its diagram becomes the selected one.
        Configuration c = exc == null ? new Configuration(specification) : exc;
        ConfigurationView cv = new ConfigurationView(c);
        c.setView(cv);
        configurations.add(c);
        mainFrame.getDiagramPanel().changeSelectedDiagram(cv.getDiagram());
        mainFrame.update();
        return cv.getConfiguration();
    }

    /**
     * Create a minimal configuration.
     */
    public void addNewMinimalConfiguration() {
        // Building a minimal configuration is only attempted on a consistent specification;
        // otherwise the user is told and nothing changes.
        if(specification.isConsistent()) specification.createMinimalConfiguration();
        else {
            JOptionPane.showMessageDialog(mainFrame,
            "Cannot create configuration since the specification is not consistent",
            "Creation not possible...", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public wellerix.data.Class addNewClass() {
        wellerix.data.Class c = specification.addNewClass();
        ClassView cv = specification.getView().addNewClassView(c);
        mainFrame.getDomainTree().updateUI();

        history.addUndo(cv, History.Operation.ADD, "New Class added");
        return c;
    }

    /**
     * Basic initialization for a new domain. It's a wrapper for the newDomain(boolean) method.
     */
    public void newDomain() {
        newDomain(true);
    }

    /**
     * New domain initialization. When set to true, the ID counter is reset.
     */
    public void newDomain(boolean reset) {
        // Passing false keeps the ID counter running, so objects loaded into the new domain can
        // keep their IDs without clashing with new ones.
        if(reset) DataObject.resetIds();            // Reset ID counter.
        specification = new Specification();
        configurations = new ArrayList<Configuration>();
        SpecificationView sv = new SpecificationView(specification);
        specification.setView(sv);
        // The panel may still be null while the frame is being laid out, so the reset is skipped
        // then.
        if(mainFrame.getDiagramPanel() != null) mainFrame.getDiagramPanel().resetView();
        setSpecification(specification);
    }

    public void classDropped(wellerix.data.Class c, Point p) {
        Point tp = new Point();
        // The drop point is in screen coordinates; the inverse of the diagram transform maps it to
        // diagram coordinates before anything is placed.
        diagramPanel.getDiagram().getInverseTransform().transform(p, tp);
        // A configuration diagram adds an instance of the dropped class, which must be non-null; a
        // specification diagram creates a new class at that point and ignores c.
        if(diagramPanel.getDiagram() instanceof ConfigurationDiagram && c != null)
            ((ConfigurationDiagram)diagramPanel.getDiagram()).getConfigurationView().addDropInstance(c, tp);
        if(diagramPanel.getDiagram() instanceof SpecificationDiagram)
            addNewClass().getView().setPosFromPosition(tp);
        diagramPanel.repaint();
    }

    /**
     * Sets the current specification, e.g. when a new domain is opened or a domain is loaded.
     *
     * @param spec The new specification.
     */
    public void setSpecification(Specification spec) {
        specification = spec;
        // Interval results are recomputed for every constraint so a loaded specification shows
        // current values.
        for(Constraint c: specification.getConstraints()) c.computeResultingInterval();

        if(diagramPanel != null) diagramPanel.changeSelectedDiagram(spec.getView().getDiagram());
        // A new tree model is built from this domain, and each row is expanded in turn; the row
        // count grows as rows open, so nested rows are reached too.
        domainTree.setModel(new DomainTreeModel(this));
        for(int i=0; i<domainTree.getRowCount(); i++) domainTree.expandRow(i);

        mainFrame.repaint();
    }
}
