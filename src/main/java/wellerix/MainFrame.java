package wellerix;

import wellerix.gui.DomainTree;
import wellerix.gui.MainKeyListener;
import wellerix.gui.MainMenu;
import wellerix.gui.diagram.DiagramPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * This class defines all of the components of the created frame, including the domain tree with the specification
 * and the configurations, the diagram panel where the specification and configurations are shown, and the output
 * area where further information texts, such as the violated constraints are shown.
 */
public class MainFrame extends JFrame {
    private static final long serialVersionUID = -4520788081029975623L;
    /* GUI framework */
    /**
     * Singleton instance reference.
     */
    protected static MainFrame instance = null;
    /**
     * Holds the domainTree where all Configuration objects can be seen.
     */
    protected DomainTree domainTree;
    /**
     * Text output screen where information is plotted.
     */
    protected JTextArea textOutput;
    /**
     * DiagramPanel where the user interacts with Diagram objects.
     */
    protected DiagramPanel diagramPanel;
    /**
     * Text label to present messages to the user.
     */
    protected JLabel messageText;
    /**
     * Menu bar with all menu options.
     */
    protected MainMenu mainMenu;
    /**
     * The domain object this framework is representing.
     */
    protected Domain domain;

    /**
     * Protected so callers go through getInstance; startUp must follow before any getter returns a
     * component.
     */
    protected MainFrame() {
        super("wellerix");       
    }

    /**
     * Method to access the singleton instance of the class, i.e. the MainFrame object.
     */
    public static MainFrame getInstance() {
        // Lazy and unsynchronised, so the first call should be made on one thread.
        if(instance==null) {
            instance = new MainFrame();
        }
        return instance;
    }

    /**
     * Starts the program: opens the window with a new domain.
     */
    public static void main(String[] args) {
        getInstance().startUp();
    }

    public DomainTree getDomainTree() {
        return domainTree;
    }
    public JTextArea getTextOutput() {
        return textOutput;
    }
    public DiagramPanel getDiagramPanel() {
        return diagramPanel;
    }
    public MainMenu getMainMenu() {
        return mainMenu;
    }
    public Domain getDomain() {
        return domain;
    }

    /**
     * Updates the MainFrame.
     */
    public void update() {
        // A single space, not an empty string, keeps the label's height so the status bar does not
        // collapse.
        setMessageText(" ");
        domainTree.updateUI();
        diagramPanel.repaint();
    }
    
    /**
     * Sets the message bar with the given message.
     */
    public void setMessageText(String text) {
        messageText.setText(text);
        messageText.updateUI();
    }

    /**
     * Class initialization. Creates the layout components, as well
     * as a new 'Domain' object. To be called first after constructor.
     */
    public void startUp() {
        // Layout must exist before the Domain is created, because Domain.init reads the tree,
        // output area and diagram panel from this frame.
        addListener();
        setUpLayout();

        domain = new Domain(this);
        domain.init();
    }

    /**
     * Adds the listeners to the desired components of the MainFrame.
     */
    protected void addListener() {
        addKeyListener(new MainKeyListener(this));
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e){
                // Closing the window ends the whole JVM at once.
                System.exit(0);
            }
        });
    }

    /**
     * Sets up the layout, i.e. the size and dimensions of the created components.
     */
    protected void setUpLayout() {
        // Showing and then hiding the maximised frame first gives it its maximised size before the
        // components are added.
        setLocation(32,32); setSize(new Dimension(1024,768));
        setExtendedState(getExtendedState()|JFrame.MAXIMIZED_BOTH); setVisible(true);
        setVisible(false);
        
        JPanel contentPane;

        contentPane = new JPanel(new BorderLayout());
        
        JPanel left = new JPanel(); left.setLayout(new BorderLayout());
        domainTree = new DomainTree(this); left.add(domainTree);
       
        // Diagram panel and text output
        diagramPanel = new DiagramPanel(this);

        JPanel lower = new JPanel();

        JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, diagramPanel, lower);
        JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
        
        lower.setLayout(new BorderLayout()); textOutput = new JTextArea(); textOutput.setEditable(false);
        lower.add(new JScrollPane(textOutput));
        contentPane.add(pane);

        messageText = new JLabel(" ");
        contentPane.add(messageText, BorderLayout.SOUTH);

        // The menu is kept both as the frame's menu bar and in mainMenu for History to refresh.
        mainMenu = new MainMenu(this);
        setJMenuBar(mainMenu); 

        contentPane.setOpaque(true);
        setContentPane(contentPane);

        setExtendedState(getExtendedState()|JFrame.MAXIMIZED_BOTH); setVisible(true);

        // Divider fractions only take effect once the split panes are shown and sized, so this
        // follows setVisible(true): 85% diagram above the output, 15% tree beside the rest.
        right.setDividerLocation(0.85);
        pane.setDividerLocation(0.15);
        pane.repaint();

        domainTree.updateUI();
        mainMenu.updateUI();
        messageText.repaint();
        update();
    }
}
