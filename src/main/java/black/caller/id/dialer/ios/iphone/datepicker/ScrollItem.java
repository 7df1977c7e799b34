/*
 * Declares a strip cell's time span and how it receives date cells.
 */
package black.caller.id.dialer.ios.iphone.datepicker;

public interface ScrollItem {
    public void setDateCell(DateSliderDialog.DateCell cell);
    public void setDateCell(ScrollItem item);
    public long getStart();
    public long getEnd();
}
