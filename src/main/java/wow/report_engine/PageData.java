/*
 * Holds one page as four ordered lists of drawing operations (background, header, footer and
 * content) plus a list of interactive components. A page starts empty or is filled from a DOM node
 * whose Background, Header, Footer, Content and Components children are turned into operation or
 * control objects by element name. draw replays the four operation lists in that fixed order, and
 * getXml writes the same section structure back as text. The builder getters hand out the live
 * lists for editing. Bitmap registration is passed on to the parent document.
 */
package wow.report_engine;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Vector;

import org.w3c.dom.Node;

import wow.report_engine.ops.DocumentReaderException;
import wow.report_engine.ops.PageOperation;
import wow.report_engine.ops.PageOperationDrawBitmap;
import wow.report_engine.ops.PageOperationDrawLine;
import wow.report_engine.ops.PageOperationDrawPath;
import wow.report_engine.ops.PageOperationDrawRectangle;
import wow.report_engine.ops.PageOperationDrawText;
import wow.report_engine.ops.PageOperationRestoreGraphicsState;
import wow.report_engine.ops.PageOperationSaveGraphicsState;
import wow.report_engine.ops.PageOperationSetClippingPath;
import wow.report_engine.ops.PageOperationSetFillColor;
import wow.report_engine.ops.PageOperationSetFont;
import wow.report_engine.ops.PageOperationSetFontSize;
import wow.report_engine.ops.PageOperationSetLineCaps;
import wow.report_engine.ops.PageOperationSetLineDash;
import wow.report_engine.ops.PageOperationSetLineJoin;
import wow.report_engine.ops.PageOperationSetLineWidth;
import wow.report_engine.ops.PageOperationSetStrokeColor;
import wow.report_engine.ops.PageOperationTransform;
import wow.report_engine.ops.PageOperationTransformRotate;
import wow.report_engine.ops.PageOperationTransformScale;
import wow.report_engine.ops.PageOperationTransformTranslate;
import wow.report_engine.ops.PageOperationType;
import wow.report_engine.raw_controls.PageControlButton;
import wow.report_engine.raw_controls.PageControlType;
import wow.report_engine.raw_structs.PageComponent;
import wow.report_engine.raw_structs.PageDrawable;
import wow.report_engine.raw_structs.PageDrawer;

/**
 * PageData class.
 *
 * Definition of a page.
 *
 */
public class PageData implements PageDrawable {
  /**
   * Parent document that stores bitmaps for this page; it may be null, in which case
   * registerBitmap throws.
   */
  public DocumentData document;

  /**
   * These lists are passed by reference to PageAreaBuilder, so edits made through a builder change
   * this page directly; clear() swaps in new lists, so a builder obtained before clear() keeps
   * writing to the old list.
   */
  public ArrayList<PageOperation> ops_background;
  public ArrayList<PageOperation> ops_header;
  public ArrayList<PageOperation> ops_footer;
  public ArrayList<PageOperation> ops_content;

  /**
   * Read from the Components section and written by getXml, but draw does not replay these.
   */
  public ArrayList<PageComponent> components;

  /**
   * Line separator written after every tag and every operation or component in getXml output.
   */
  private static final String CR_LF = "\r\n";


  /**
   * readFromNode calls clear() itself, so the lists exist even though this constructor never calls
   * clear() directly.
   */
  public PageData(
      DocumentData   document,
      Node           node
  ) throws DocumentReaderException {
    this.document = document;
    readFromNode(node);
  }

  /**
   * Creates an empty page whose five lists are ready for builders or direct additions.
   */
  public PageData(
      DocumentData   document
  ) {
    this.document = document;
    clear();
  }

  /**
   * Replaces each list with a new empty one rather than emptying the existing list in place.
   */
  public void clear() {
    components     = new ArrayList<PageComponent>();

    ops_background = new ArrayList<PageOperation>();
    ops_header     = new ArrayList<PageOperation>();
    ops_footer     = new ArrayList<PageOperation>();
    ops_content    = new ArrayList<PageOperation>();
  }

  /**
   * Draw this page.
   *
   * @param d  PageDrawer instance.
   */
  @Override
  public void draw(PageDrawer d) {
    // Parts are drawn in this order, so header, footer and content paint over the background, and
    // content paints over everything else.
    d.preparePage();
    drawPart(d, ops_background);
    drawPart(d, ops_header    );
    drawPart(d, ops_footer    );
    drawPart(d, ops_content   );
  }

  /**
   * Each part is wrapped in its own save/restore pair, so transforms, colors, fonts or clipping
   * set inside one part are undone before the next part starts; an empty list still emits the save
   * and restore.
   */
  private void drawPart(PageDrawer d, ArrayList<PageOperation> ops) {
    PageOperationSaveGraphicsState save_gr    = new PageOperationSaveGraphicsState();
    PageOperationRestoreGraphicsState restore_gr = new PageOperationRestoreGraphicsState();
    save_gr.draw(d);
    for (PageOperation op : ops) {
      op.draw(d);
    }
    restore_gr.draw(d);
  }


  /**
   * Get an XML representation of this page.
   *
   * @return XML representation of this page.
   */
  @Override
  public String getXml() {
    // Every section is written even when it is empty, so a fresh page yields PageData, four empty
    // section pairs and an empty Components pair, each tag on its own CR_LF-terminated line.
    StringBuilder sb = new StringBuilder();
    sb.append("<PageData>"); sb.append(CR_LF);
    appendOpsXML(sb, "Background", ops_background);
    appendOpsXML(sb, "Header"    , ops_header    );
    appendOpsXML(sb, "Footer"    , ops_footer    );
    appendOpsXML(sb, "Content"   , ops_content   );

    sb.append("<Components>"); sb.append(CR_LF);
    for (PageComponent c :components) {
      sb.append(c.getXml());
      sb.append(CR_LF);
    }
    sb.append("</Components>"); sb.append(CR_LF);

    sb.append("</PageData>"); sb.append(CR_LF);
    return new String(sb);
  }

  /**
   * For tag "Header" with two operations this appends "<Header>", each operation's XML and
   * "</Header>", every piece followed by CR_LF; the tag names match those readFromNode looks up.
   */
  private void appendOpsXML(StringBuilder sb, String tag, ArrayList<PageOperation> ops) {
    sb.append('<'); sb.append(tag); sb.append('>'); sb.append(CR_LF);
    for (PageOperation op : ops) {
      sb.append(op.getXml());
      sb.append(CR_LF);
    }
    sb.append("</"); sb.append(tag); sb.append('>'); sb.append(CR_LF);
  }


  /**
   * Appends operations to the given list in the order the child elements appear; an element's name
   * must equal an enum constant name exactly (case-sensitive) to be recognised.
   */
  private void readOpsFromNode(
      Node                       node,
      ArrayList<PageOperation>   ops
  ) throws DocumentReaderException {

    // Each operation constructor parses its own element and may throw DocumentReaderException,
    // which aborts the whole read and leaves the lists partly filled.
    Vector<Node> children = PageOperation.getChildNodes(node);
    for (Node op : children) {
      String name = op.getNodeName();

      if (PageOperationType.SaveGraphicsState.name().equals(name)) {
        ops.add(new PageOperationSaveGraphicsState(op));

      } else if (PageOperationType.RestoreGraphicsState.name().equals(name)) {
        ops.add(new PageOperationRestoreGraphicsState(op));

      } else if (PageOperationType.Transform.name().equals(name)) {
        ops.add(new PageOperationTransform(op));

      } else if (PageOperationType.TransformTranslate.name().equals(name)) {
        ops.add(new PageOperationTransformTranslate(op));

      } else if (PageOperationType.TransformScale.name().equals(name)) {
        ops.add(new PageOperationTransformScale(op));

      } else if (PageOperationType.TransformRotate.name().equals(name)) {
        ops.add(new PageOperationTransformRotate(op));

      } else if (PageOperationType.SetLineWidth.name().equals(name)) {
        ops.add(new PageOperationSetLineWidth(op));

      } else if (PageOperationType.SetLineDash.name().equals(name)) {
        ops.add(new PageOperationSetLineDash(op));

      } else if (PageOperationType.SetLineCaps.name().equals(name)) {
        ops.add(new PageOperationSetLineCaps(op));

      } else if (PageOperationType.SetLineJoin.name().equals(name)) {
        ops.add(new PageOperationSetLineJoin(op));

      } else if (PageOperationType.SetStrokeColor.name().equals(name)) {
        ops.add(new PageOperationSetStrokeColor(op));

      } else if (PageOperationType.SetFillColor.name().equals(name)) {
        ops.add(new PageOperationSetFillColor(op));

      } else if (PageOperationType.DrawPath.name().equals(name)) {
        ops.add(new PageOperationDrawPath(op));

      } else if (PageOperationType.SetClippingPath.name().equals(name)) {
        ops.add(new PageOperationSetClippingPath(op));

      } else if (PageOperationType.DrawLine.name().equals(name)) {
        ops.add(new PageOperationDrawLine(op));

      } else if (PageOperationType.DrawRectangle.name().equals(name)) {
        ops.add(new PageOperationDrawRectangle(op));

      } else if (PageOperationType.SetFont.name().equals(name)) {
        ops.add(new PageOperationSetFont(op));

      } else if (PageOperationType.SetFontSize.name().equals(name)) {
        ops.add(new PageOperationSetFontSize(op));

      } else if (PageOperationType.DrawText.name().equals(name)) {
        ops.add(new PageOperationDrawText(op));

      } else if (PageOperationType.DrawBitmap.name().equals(name)) {
        ops.add(new PageOperationDrawBitmap(op));

      } else {
        // An unknown element name is reported on standard output and skipped, and reading goes on
        // with the next sibling.
        System.out.println(
            "PageData.readFromNode: "+
            "- WARNING: Invalid PageOperation '"+name+"' in page definition"
        );
      }
    }
  }


  /**
   * Button is the only control type recognised here; any other element name is skipped after a
   * warning.
   */
  private void readComponentsFromNode(Node node) throws DocumentReaderException {
    Vector<Node> children = PageOperation.getChildNodes(node);
    for (Node comp : children) {
      String name = comp.getNodeName();

      if (PageControlType.Button.name().equals(name)) {
        components.add(new PageControlButton(comp));

      } else {
        System.out.println(
            "PageData.readComponentsFromNode: "+
            "- WARNING: Invalid PageControlType '"+name
        );
      }
    }
  }


  /**
   * Clearing first means reading replaces any earlier content instead of adding to it.
   */
  private void readFromNode(Node node) throws DocumentReaderException {
    clear();
    // Passes "PageData" as the expected name of the root node before any child section is read.
    PageOperation.checkNode(node, "PageData");

    Node node_background = PageOperation.getChildNode(node, "Background");
    // A missing section is not an error; its list simply stays empty.
    if (node_background != null) {
      readOpsFromNode(node_background, ops_background);
    }

    Node node_header = PageOperation.getChildNode(node, "Header");
    if (node_header != null) {
      readOpsFromNode(node_header, ops_header);
    }

    Node node_footer = PageOperation.getChildNode(node, "Footer");
    if (node_footer != null) {
      readOpsFromNode(node_footer, ops_footer);
    }

    Node node_content = PageOperation.getChildNode(node, "Content");
    if (node_content != null) {
      readOpsFromNode(node_content, ops_content);
    }

    Node node_components = PageOperation.getChildNode(node, "Components");
    if (node_components != null) {
      readComponentsFromNode(node_components);
    }
  }


  /**
   * Get PageAreaBuilder instance to change/add objects of background.
   *
   * @return PageAreaBuilder instance to edit the background.
   */
  public PageAreaBuilder getFullPageBuilder() {
    // The full-page builder edits the background list, which draw renders first and beneath
    // everything else.
    return new PageAreaBuilder(this, ops_background);
  }

  /**
   * Get PageAreaBuilder instance to change/add objects of the header.
   *
   * @return PageAreaBuilder instance to edit the header.
   */
  public PageAreaBuilder getHeaderBuilder() {
    return new PageAreaBuilder(this, ops_header);
  }

  /**
   * Get PageAreaBuilder instance to change/add objects of the footer.
   *
   * @return PageAreaBuilder instance to edit the footer.
   */
  public PageAreaBuilder getFooterBuilder() {
    return new PageAreaBuilder(this, ops_footer);
  }

  /**
   * Get PageAreaBuilder instance to change/add objects of the content.
   *
   * @return PageAreaBuilder instance to edit the content.
   */
  public PageAreaBuilder getContentBuilder() {
    return new PageAreaBuilder(this, ops_content);
  }


  /**
   * Register an image for a page ({@link PageOperationDrawBitmap}).
   *
   * All images of this page are stored in {@link DocumentData}.
   *
   * @param img         Image.
   * @param with_alpha  true: store image transparency; false: ignore alpha channel.
   * @return            Id of the registered bitmap.
   */
  public int registerBitmap(
      BufferedImage   img,
      boolean         with_alpha
  ) {
    // Ids come from the parent document, so every page of that document shares one bitmap store; a
    // page built without a document has nowhere to register and throws.
    if (this.document != null) {
      return this.document.registerBitmap(img, with_alpha);
    }
    throw new IllegalArgumentException(
        "PageData has no DocumentData parent (registerBitmap() not available)"
    );
  }

}
