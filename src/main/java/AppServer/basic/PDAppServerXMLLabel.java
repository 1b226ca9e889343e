/*
 * Renders one text label as an XML fragment for a mask. The constructor registers the label with
 * its container under the field name, when a container is given, and with the mask under the
 * instance name. show wraps the output of generateValue in a VALUE element keyed by mask instance
 * and control name. Flags from the base class decide what each render emits and are reset as it
 * goes.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerXMLLabel extends PDAppServerControlObject {

   private PDAppServerXMLLabelInfo labelInfo;
   private String backGroundColor = "";
   private String fontColor = "";

   public PDAppServerXMLLabel(PDAppServerXMLLabelInfo info) {
      if(info.container != null) {
         info.container.registerControl((PDAppServerControlInterface)this,info.fieldName);
      }
      labelInfo = info;
      info.mask.registerBusinessComponent(info.instanceName,this);
   }

   public String generateValue() throws PDAppServerException {

      String outString = "";

      // When update is false, this call only sets it to true and returns nothing, so the next call
      // produces the full fragment.
      if (!update) {
         update = true;
         return "";
      }

      outString += "<VISIBLE_STATUS status=\"" + visibleState + "\" />";

      if (hasFocus) {
         outString += "<HAS_FOCUS status=\"yes\" />";
         hasFocus = false;
      }

      // A cleared label empties its value and omits TEXT. The flag is reset below, so a later
      // value is shown again.
      if (cleared) {
         value = "";
      } else {
         if (!"".equals(value)) {
            outString += "<TEXT text=\"" + convertToXMLString(processOutput(value)) + "\" />";
         }
      }

      outString += "<BACKGROUND color=\"" + backGroundColor + "\"/>";
      outString += "<FONT_COLOR color=\"" + fontColor + "\"/>";

      cleared = false;

      return outString;
   }

   public String show(Hashtable params) throws PDAppServerException {

      String outString = "";

      outString += "<VALUE mask_instance=\"" + labelInfo.mask.getInstance() + "\" control=\"" + labelInfo.instanceName + "\">";

      outString += generateValue();

      outString += "</VALUE>";

      return outString;
   }

   public String getInstanceName() {
      return labelInfo.instanceName;
   }

   public void setBackGroundColor(String backGroundColor) {

      this.backGroundColor = backGroundColor;

   }

   public void setFontColor(String fontColor) {

      this.fontColor = fontColor;

   }
}
