/*
 * Holds the state of one invoice being edited: client, vehicle, currency and total fields as
 * strings plus a list of FakturaPosition line items. Setters pass each string through checkNull so
 * those getters never return null, and resetAllValues returns most fields to their defaults and
 * clears the positions. Line items carry a POSITION number that insertFakturaPosition and
 * removeFakturaPosition keep in step with the shared lastPosition counter, while
 * getFakturaPositions hands out a sorted copy. tempHash and containsKammData are public and left
 * for callers to manage.
 */
package AppServer.interface_logic;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class FakturaDataHolder {

    private String mechanic = "";
    private String client_number = "";
    private String client_title = "";
    private String client_name = "";
    private String client_adress = "";
    private String client_city = "";
    private String client_zip = "";
    private String client_tel = "";
    private String client_fax = "";
    private String email = "";
    private String invoicenr = "";
    private String carnumber = "";
    private String awbasecost = "";
    private String comment = "";
    private String tax = "";
    private String currency_id = "";
    private String actual_kilometer = "";
    private String sender = "";
    private String rc_date = "";
    private String manufacturer = "";
    private String manu_model = "";
    private String model = "";
    private String model_typ = "";
    private String enginecode = "";
    private String rc_year = "";
    private String currency_factor_rc = "";
    private String report_sum_withouttax = "";
    private String totalPriceWithTax = "";
    private String ust_number = "";
    /**
     * Defaults to "1", and resetAllValues restores that value rather than an empty string.
     */
    private String workEffortUnit = "1";
    private String currencyDesc = "";

    /**
     * ktypnr and ad_aw0_id, like manufacturer, model and model_typ, are not cleared by
     * resetAllValues, so they keep their values across a reset.
     */
    private String ktypnr = "";
    private String ad_aw0_id = "";

    /**
     * -1 marks no saved id; it is the initial value and the one resetAllValues restores.
     */
    private int save_rc_id = -1;
    /**
     * Starts at 1 and is set back to 1 on reset; setDocumentType stores any int unchanged.
     */
    private int documentType = 1;
    /**
     * Contains the list of all current added positions
     */
    private Vector fakturaPositions = new Vector();
    /**
     * Created empty in the constructor and never touched by resetAllValues, so entries persist
     * across resets.
     */
    public Hashtable tempHash;
    /**
     * Initialised false in the constructor and, like tempHash, untouched by resetAllValues.
     */
    public boolean containsKammData;

    public FakturaDataHolder() {
        tempHash = new Hashtable();
        containsKammData = false;
    }

    /**
     * Each string listed here becomes "", and positions are dropped through removeFakturaPositions
     * so lastPosition also returns to 0; tempHash, containsKammData and the vehicle fields not
     * listed keep their values.
     */
    public void resetAllValues() {
        mechanic = "";
        client_title = "";
        client_name = "";
        client_adress = "";
        client_city = "";
        client_tel = "";
        client_fax = "";
        invoicenr = "";
        carnumber = "";
        awbasecost = "";
        comment = "";
        tax = "";
        currency_id = "";
        actual_kilometer = "";
        sender = "";
        rc_date = "";
        manu_model = "";
        enginecode = "";
        rc_year = "";
        currency_factor_rc = "";
        report_sum_withouttax = "";
        totalPriceWithTax = "";
        client_number = "";
        client_zip = "";
        email = "";
        ust_number = "";
        currencyDesc = "";

        documentType = 1;
        save_rc_id = -1;

        workEffortUnit = "1";

        removeFakturaPositions();
    }

    /**
     * Maps null to "" so each setter that uses it keeps its field non-null.
     */
    private String checkNull(String inString) {
        if (inString == null) {
            return "";
        }
        return inString;
    }
    /**
     * Highest POSITION number handed out or seen so far; an unnumbered position gets the next
     * value, e.g. 4 after 3.
     */
    private int lastPosition = 0;

    /**
     * Each row is inserted before its POSITION is parsed, so a null POSITION has already been
     * numbered; a non-numeric POSITION makes Integer.parseInt throw NumberFormatException after
     * that row was added. Example: starting at 0, rows "3" and null become 3 and 4, leaving
     * lastPosition at 4.
     */
    public void insertFakturaPositions(FakturaPosition[] listRows) {
        for (int i = 0; i < listRows.length; i++) {
            insertFakturaPosition(listRows[i]);
            if (lastPosition < Integer.parseInt(listRows[i].POSITION)) {
                lastPosition = Integer.parseInt(listRows[i].POSITION);
            }
        }
    }

    public void insertFakturaPosition(FakturaPosition listRow) {
        // An ID of 0 means unset and is replaced by the current count plus one, e.g. 3 when two
        // positions are held; the value depends only on the list size at that moment.
        if (listRow.ID == 0) {
            listRow.ID = fakturaPositions.size() + 1;
        }
        // An explicit POSITION is kept as given and does not raise lastPosition here; only
        // insertFakturaPositions does that.
        if (listRow.POSITION == null) {
            listRow.POSITION = "" + (++lastPosition);
        }

        fakturaPositions.add(listRow);
    }

    public FakturaPosition[] getFakturaPositions() {
        // Returns a new array on each call, so sorting it with ListRowComparator leaves the stored
        // Vector in insertion order.
        FakturaPosition[] rows = (FakturaPosition[]) fakturaPositions.toArray(new FakturaPosition[0]);
        Arrays.sort(rows, new ListRowComparator());
        return rows;
    }

    /**
     * FakturaPosition does not override equals, so the row is found by identity.
     */
    public void removeFakturaPosition(FakturaPosition position) {
        if (fakturaPositions.contains(position)) {
            fakturaPositions.remove(position);
        }
        // The remaining rows are renumbered 1..n in stored order, overwriting explicit numbers,
        // and lastPosition ends at n; e.g. removing the second of positions 1, 2, 5 leaves 1, 2.
        // This runs even when the row was not found.
        lastPosition = 0;
        for (int i = 0; i < fakturaPositions.size(); i++)	{
            ((FakturaPosition) fakturaPositions.elementAt(i)).POSITION = "" + (++lastPosition);
        }
    }

    /**
     * Also resets the counter so the next unnumbered position gets 1.
     */
    public void removeFakturaPositions() {
        fakturaPositions.clear();
        lastPosition = 0;
    }

    public String getAwbasecost() {
        return awbasecost;
    }

    /**
     * Like the other string setters here, stores "" in place of null.
     */
    public void setAwbasecost(String awbasecost) {
        this.awbasecost = checkNull(awbasecost);
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = checkNull(carnumber);
    }

    public String getClient_adress() {
        return client_adress;
    }

    public void setClient_adress(String client_adress) {
        this.client_adress = checkNull(client_adress);
    }

    public String getClient_city() {
        return client_city;
    }

    public void setClient_city(String client_city) {
        this.client_city = checkNull(client_city);
    }

    public String getClient_fax() {
        return client_fax;
    }

    public void setClient_fax(String client_fax) {
        this.client_fax = checkNull(client_fax);
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = checkNull(client_name);
    }

    public String getClient_tel() {
        return client_tel;
    }

    public void setClient_tel(String client_tel) {
        this.client_tel = checkNull(client_tel);
    }

    public String getClient_title() {
        return client_title;
    }

    public void setClient_title(String client_title) {
        this.client_title = checkNull(client_title);
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = checkNull(comment);
    }

    public String getInvoicenr() {
        return invoicenr;
    }

    public void setInvoicenr(String invoicenr) {
        this.invoicenr = checkNull(invoicenr);
    }

    public String getMechanic() {
        return mechanic;
    }

    public void setMechanic(String mechanic) {
        this.mechanic = checkNull(mechanic);
    }

    public String getActual_kilometer() {
        return actual_kilometer;
    }

    public void setActual_kilometer(String actual_kilometer) {
        this.actual_kilometer = checkNull(actual_kilometer);
    }

    public String getCurrency_id() {
        return currency_id;
    }

    public void setCurrency_id(String currency_id) {
        this.currency_id = checkNull(currency_id);
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = checkNull(tax);
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = checkNull(sender);
    }

    public String getRc_date() {
        return rc_date;
    }

    public void setRc_date(String rc_date) {
        this.rc_date = checkNull(rc_date);
    }

    public String getEnginecode() {
        return enginecode;
    }

    public void setEnginecode(String enginecode) {
        this.enginecode = checkNull(enginecode);
    }

    public String getManu_model() {
        return manu_model;
    }

    /**
     * The value goes to manu_model, not to model, despite the parameter name.
     */
    public void setManu_model(String model) {
        this.manu_model = checkNull(model);
    }

    public String getRc_year() {
        return rc_year;
    }

    public void setRc_year(String rc_year) {
        this.rc_year = checkNull(rc_year);
    }

    public String getCurrency_factor_rc() {
        return currency_factor_rc;
    }

    public void setCurrency_factor_rc(String currency_factor_rc) {
        this.currency_factor_rc = checkNull(currency_factor_rc);
    }

    public String getReport_sum_withouttax() {
        return report_sum_withouttax;
    }

    public void setReport_sum_withouttax(String report_sum_withouttax) {
        this.report_sum_withouttax = checkNull(report_sum_withouttax);
    }

    public String getTotalPriceWithTax() {
        return totalPriceWithTax;
    }

    public void setTotalPriceWithTax(String totalPriceWithTax) {
        this.totalPriceWithTax = checkNull(totalPriceWithTax);
    }

    public int getSave_rc_id() {
        return save_rc_id;
    }

    public void setSave_rc_id(int save_rc_id) {
        this.save_rc_id = save_rc_id;
    }

    public String getUst_number() {
        return ust_number;
    }

    public void setUst_number(String ust_number) {
        this.ust_number = checkNull(ust_number);
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

	/**
	 * @return the workEffortUnit, Arbeitszeiteinheit
	 */
	public String getWorkEffortUnit() {
		return workEffortUnit;
	}
	/**
	 * Set the Arbeitseinheit-Variable (workEffortUnit)
	 */
	public void setWorkEffortUnit(String workEffortUnit) {
		this.workEffortUnit = checkNull(workEffortUnit);
	}

    public String getCurrencyDesc() {
        return currencyDesc;
    }

    public void setCurrencyDesc(String currencyDesc) {
        this.currencyDesc = checkNull(currencyDesc);
    }

    public String getClient_zip() {
        return client_zip;
    }

    public void setClient_zip(String client_zip) {
        this.client_zip = checkNull(client_zip);
    }

    public String getClient_number() {
        return client_number;
    }

    public void setClient_number(String client_number) {
        this.client_number = checkNull(client_number);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = checkNull(email);
    }

    public String getAd_aw0_id() {
        return ad_aw0_id;
    }

    public void setAd_aw0_id(String ad_aw0_id) {
        this.ad_aw0_id = checkNull(ad_aw0_id);
    }

    public String getKtypnr() {
        return ktypnr;
    }

    public void setKtypnr(String ktypnr) {
        this.ktypnr = checkNull(ktypnr);
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = checkNull(manufacturer);
    }

    public String getModel_typ() {
        return model_typ;
    }

    /**
     * Stores into model_typ despite the parameter name.
     */
    public void setModel_typ(String volume) {
        this.model_typ = checkNull(volume);
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = checkNull(model);
    }

    /**
     * Holds the data for one single item from the table
     */
    public class FakturaPosition {

        /**
         * 0 means unassigned; insertFakturaPosition replaces it.
         */
        public int ID;												// id
        /**
         * Kept as a string but parsed as an integer by insertFakturaPositions; null lets
         * insertFakturaPosition assign the next number.
         */
        public String POSITION;
        public String AMOUNT;										// menge
        public String DESC;											// beschreibung
        public String AW;											// anrechenbastunden billed_hours
        public String AW_BASE;                                        // grundstunden base_ah
        public String DETAILS;                                        // zusatz
        public String BASEPRICE;
        public String SINGLEPRICE;                                    // einzelpreis sales_price
        public String QUANTITYUNIT;
        public String BASEPRICE_SDESC;								// basispreis_beschreibung
        public String MAIN_NUMBER;									// hauptarbeitauftrag main_number
        public String MAIN_DESC;									// name main_desc
        public String PARENT_NUMBER;								// teilarbeitauftrag parent_number
        public String PARENT_DESC;									// name parent_desc
        public String NUMBER;										// arbeitauftrag number
        public String OPERATION;									// arbeitsvorgang id
        /**
         * Arbitrary payload carried with the row; nothing in this class reads it.
         */
        public Object DATA;

        /**
         * Leaves every field at its default, so ID is 0 and POSITION null until insertion numbers
         * them.
         */
        public FakturaPosition() {
        }

        /**
         * Omits POSITION, so insertFakturaPosition assigns the next number; FakturaPosition is a
         * non-static inner class, so instances need an enclosing FakturaDataHolder.
         */
        public FakturaPosition(String AMOUNT, String DESC, String AW, String AW_BASE, String DETAILS, String BASEPRICE, String SINGLEPRICE, String QUANTITYUNIT, String BASEPRICE_SDESC, String MAIN_NUMBER, String MAIN_DESC, String PARENT_NUMBER, String PARENT_DESC, String NUMBER, String OPERATION, Object DATA) {
            this.AMOUNT = AMOUNT;
            this.DESC = DESC;
            this.AW = AW;
            this.AW_BASE = AW_BASE;
            this.DETAILS = DETAILS;
            this.BASEPRICE = BASEPRICE;
            this.SINGLEPRICE = SINGLEPRICE;
            this.QUANTITYUNIT = QUANTITYUNIT;
            this.BASEPRICE_SDESC = BASEPRICE_SDESC;
            this.MAIN_NUMBER = MAIN_NUMBER;
            this.MAIN_DESC = MAIN_DESC;
            this.PARENT_NUMBER = PARENT_NUMBER;
            this.PARENT_DESC = PARENT_DESC;
            this.NUMBER = NUMBER;
            this.OPERATION = OPERATION;
            this.DATA = DATA;
        }

        /**
         * Takes POSITION explicitly, which insertFakturaPosition then keeps.
         */
        public FakturaPosition(String POSITION, String AMOUNT, String DESC, String AW, String AW_BASE, String DETAILS, String BASEPRICE, String SINGLEPRICE, String QUANTITYUNIT, String BASEPRICE_SDESC, String MAIN_NUMBER, String MAIN_DESC, String PARENT_NUMBER, String PARENT_DESC, String NUMBER, String OPERATION, Object DATA) {
            this.POSITION = POSITION;
            this.AMOUNT = AMOUNT;
            this.DESC = DESC;
            this.AW = AW;
            this.AW_BASE = AW_BASE;
            this.DETAILS = DETAILS;
            this.BASEPRICE = BASEPRICE;
            this.SINGLEPRICE = SINGLEPRICE;
            this.QUANTITYUNIT = QUANTITYUNIT;
            this.BASEPRICE_SDESC = BASEPRICE_SDESC;
            this.MAIN_NUMBER = MAIN_NUMBER;
            this.MAIN_DESC = MAIN_DESC;
            this.PARENT_NUMBER = PARENT_NUMBER;
            this.PARENT_DESC = PARENT_DESC;
            this.NUMBER = NUMBER;
            this.OPERATION = OPERATION;
            this.DATA = DATA;
        }
    }
}
