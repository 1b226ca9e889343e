/*
 * Holds a named sublicense with an activation flag and three dates, all exposed only through
 * getters. The two-argument constructor leaves each date at its field default.
 */
package AppServer.business_logic;

import java.util.Date;

public class Sublicense {

    private String name = "";
    private boolean isActivated = false;
    /**
     * Date(0) is the epoch start. These defaults remain only with the two-argument constructor,
     * since the five-argument one overwrites all three dates, even with null.
     */
    private Date activationDate = new Date(0);
    private Date updateExpirationDate = new Date(0);
    private Date functionExpirationDate = new Date(0);

    public Sublicense(String name, boolean isActivated) {
        this.name = name;
        this.isActivated = isActivated;
    }

    public Sublicense(String name, boolean isActivated, Date activationDate, Date updateExpirationDate, Date functionExpirationDate) {
        this.name = name;
        this.isActivated = isActivated;
        this.activationDate = activationDate;
        this.updateExpirationDate = updateExpirationDate;
        this.functionExpirationDate = functionExpirationDate;
    }

    public String getName() {
        return name;
    }

    public boolean isActivated() {
        return isActivated;
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public Date getUpdateExpirationDate() {
        return updateExpirationDate;
    }

    public Date getFunctionExpirationDate() {
        return functionExpirationDate;
    }

}
