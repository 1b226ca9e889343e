package wow.mobile.ui.basic;

import wow.mobile.logic.data.AppServerListRow;

/**
 * Both methods may hand back the argument itself when nothing needs converting.
 */
public interface ListRowConverterInterface
{

  /**
   * Methode konvertiert als Parameter übergebene Listenzeile (die von AppServer empfangen wurde)
   * und liefert geänderte Listenzeile zurück. Diese konvertierte Listenzeile wird beim Füllen der Liste verwendet.
   * 
   * @param aAppServerListRow, die von AppServer empfangen wurde
   * @return aAppServerListRow oder geänderte Listenzeile
   */
  public AppServerListRow convertListRow(AppServerListRow aAppServerListRow);
  
  
  /**
   * Methode konvertiert als Parameter übergebene Array mit Feldnamen (die verwendet werden um ClientListRowErgebnisse von 
   * AppServer anzufordern bzw. um sortierte oder gefilterte Listen anzufordern. Die Feldnamen, die 
   * in diesem Array stehen, werden von AppServer als unbekannte Feldnamen angesehen, da sie die gleichen Namen wie beim 
   * Entwickeln bekommen haben. Die beim Entwickeln übergebenen Feldnamen haben aber noch keine Ordnungsnummer am Ende wie in der 
   * Datenbank: Z.B. gibt man beim Entwickeln [name] ein, aber in der Datenbank existiert als Fieldname nicht name sondern [name3].
   * Mit dieser Methode kann solch ein aArrayOfFieldnamesTable auf die Feldnamen, die in der DB verwendet werden, abgebildet werden
   * 
   * @param aArrayOfFieldnamesTable, die mit übergebenen Feldnamen
   * @return aArrayOfFieldnamesTable oder geänderte Array in dem die Feldnamen mit DB-Feldnamen übereinstimmen
   */
  public String[] convertFieldNamesDisplayToDB(String[] aArrayOfFieldnamesTable);  
  
}
