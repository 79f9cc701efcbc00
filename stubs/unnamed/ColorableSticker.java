// Stands in for the sticker library's colourable sticker type (the library is not served here).
package unnamed;

/**
 * A sticker whose colour can be set.
 */
public abstract class ColorableSticker extends Sticker {
    public abstract void setColor(int color);
}
