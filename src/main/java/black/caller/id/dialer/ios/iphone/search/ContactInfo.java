/*
 * Mutable holder for one contact's display name and phone number, used as the base type for search
 * results.
 */
package black.caller.id.dialer.ios.iphone.search;

public class ContactInfo {
    private String name;
    private String number;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }
}
