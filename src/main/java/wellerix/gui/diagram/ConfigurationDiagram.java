package wellerix.gui.diagram;

import wellerix.gui.view.ConfigurationView;

/**
 * The diagram of a configuration, with its objects and links.
 */
public class ConfigurationDiagram extends Diagram {
    /**
     * The view that owns this diagram.
     */
    protected ConfigurationView configurationView;

    /**
     * Makes the diagram of configuration view cv.
     */
    public ConfigurationDiagram(ConfigurationView cv) {
        // This lets code that holds only the diagram reach its owning view.
        configurationView = cv;
    }

    public ConfigurationView getConfigurationView() {
        return configurationView;
    }
}
