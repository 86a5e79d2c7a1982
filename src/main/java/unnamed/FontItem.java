/*
 * Holds the sample text that one font-list row displays.
 */
package unnamed;

public class FontItem {
    public String sampleText;

    public void setSampleText(String sampleText) {
        this.sampleText = sampleText;
    }
}
