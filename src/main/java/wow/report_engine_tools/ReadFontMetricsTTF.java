/*
 * Reads a TrueType font file with Apache FontBox and prints the Java source of a class that
 * reports the font's metrics, scaled by its units per em. The constructor drives everything. run
 * takes the file and class names from the arguments, readFont parses the file, and init_data
 * copies values from the head, OS/2, post, hmtx and cmap tables into fields. print_javacode then
 * writes the generated class from those fields, so each step depends on state set by the one
 * before it.
 */
package wow.report_engine_tools;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import org.apache.fontbox.ttf.CMAPEncodingEntry;
import org.apache.fontbox.ttf.CMAPTable;
import org.apache.fontbox.ttf.HeaderTable;
import org.apache.fontbox.ttf.HorizontalMetricsTable;
import org.apache.fontbox.ttf.OS2WindowsMetricsTable;
import org.apache.fontbox.ttf.PostScriptTable;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeFont;

public class ReadFontMetricsTTF{
  
  //Kommandozeileparameter
  private String args[];                 
  private String filename;
  /**
   * Name of the generated class, taken from the second argument, or "FontMetricsDummy" when only
   * one argument is given.
   */
  private String classname;
  
  //Aufbereitete Daten der TTF
  private TrueTypeFont font;
  
  /**
   * Design units per em from the head table; the generated class divides every metric by it, so
   * with 2048 an advance of 1024 becomes 0.5.
   */
  private int     units_per_em;
  private int     y_min;
  private int     y_max;                      
  private int     x_min;
  private int     x_max;
  private int     avg_width;
  private boolean fixed_pitch;
  /**
   * Maps a character code to the advance width, in font units, of the glyph the cmap assigns to
   * it.
   */
  private Hashtable<Integer,Integer> widths;
      
  /**
   * With no arguments only the usage text is printed and nothing is parsed; otherwise all work
   * runs inside this constructor.
   */
  private ReadFontMetricsTTF(String[] args) throws Exception{
    super();
    if(args.length==0) {
      System.out.println("Usage: ReadFontMetrics filename classname");
      return;
    }
    this.args=args;

    run();
  }
  
  private void run() throws Exception{
    filename=args[0];
    if(args.length>=2)
      classname=args[1];
    else classname="FontMetricsDummy";
    font=readFont(filename);
    init_data();
    print_javacode();
  }
 
  /**
   * The values written into the generated class come from the fields set by init_data. In the
   * generated class, characters missing from the advance table fall back to the average width.
   */
  private void print_javacode() throws Exception{
    line("package wow.report_engine.fontmetrics;");
    line("");
    line("import java.util.Hashtable;");
    line("");
    line("//Font Data for Font "+filename);
    line("public class "+classname+" implements FontMetricsInfo{");
    line("");
    line("    private final int units_per_em="+units_per_em+";");
    line("    private final double faktor=units_per_em;");
    line("    private final int y_min="+y_min+";");
    line("    private final int y_max="+y_max+";");
    line("    private final int x_min="+x_min+";");
    line("    private final int x_max="+x_max+";");
    line("    private final int avg_width="+avg_width+";");
    line("    private final boolean fixed_pitch="+fixed_pitch+";");
    line("    private Hashtable<Character,Double> advances=new Hashtable<Character,Double>();");
    line("    private double default_width;");
    line("");
    line("    public "+classname+"(){");
    line("        init_advance_data();");
    line("    }");
    line("");
    line("    private double translate(int x){");
    line("        double d=x;");
    line("        return d/faktor;");
    line("    }");
    line("");
    line("    @Override");
    line("    public double getYMin(){");
    line("        return translate(y_min);");
    line("    }");
    line("");
    line("    @Override");
    line("    public double getYMax(){");
    line("        return translate(y_max);");
    line("    }");    
    line("");
    line("    @Override");
    line("    public double getXMin(){");
    line("        return translate(x_min);");
    line("    }");
    line("");
    line("    @Override");
    line("    public double getXMax(){");
    line("        return translate(x_max);");
    line("    }");
    line("");
    line("    @Override");
    line("    public double getAverageWidth(){");
    line("        return translate(avg_width);");
    line("    }");
    line("");
    line("    @Override");
    line("    public boolean isFixedPitch(){");
    line("        return fixed_pitch;");
    line("    }");
    line("");
    line("    @Override");
    line("    public double getCharAdvance(char c){");
    line("        Double d=advances.get(new Character(c));");
    line("        if(d==null){");
    line("            return default_width;");
    line("        }");
    line("        return d.doubleValue();");
    line("        ");
    line("    }");
    line("");
    line("    @Override");
    line("    public double getStringAdvance(String s){");
    line("        double result=0;");
    line("        for(char c:s.toCharArray()){");
    line("            Double d=advances.get(new Character(c));");
    line("            if(d==null){");
    line("                result+=default_width;");
    line("            }else{");
    line("                result+=d.doubleValue();");
    line("            }");
    line("        }");
    line("        return result;");
    line("    }");
    line("");
    line("    private void init_advance_data(){");
    line("        default_width=translate(avg_width);");
    line("        for(int i=0;i<char_codes.length;i++){");
    line("            char c=(char)char_codes[i];");
    line("            advances.put(new Character(c),new Double(translate(char_advances[i])));");
    line("        }");
    line("    }");
    line("");
        
    // Both arrays are filled in the same pass over widths, so position i in char_codes and
    // char_advances always belongs to the same character, whatever order the Hashtable yields.
    StringBuilder codes=new StringBuilder();
    StringBuilder advances=new StringBuilder();
    int items_in_line=0;
    for(Integer key:widths.keySet()){
      // Wraps after 21 items: the counter reaches 21 after the 21st item, so the next item first
      // appends a comma and a line break, then restarts the count.
      if(items_in_line>20){
        codes.append(",\n");
        advances.append(",\n");
        items_in_line=0;
      }
      Integer value=widths.get(key);
      
      if(items_in_line>0){
        codes.append(',');
        advances.append(',');
      }else{
        codes.append("        ");
        advances.append("        ");
      }
            
      codes.append(key);
      advances.append(value);
      items_in_line++;
    }
    line("    private static final int[] char_codes=new int[]{");
    line(codes.toString());
    line("    };");
    line("");
   
    line("    private static final int[] char_advances=new int[]{");
    line(advances.toString());
    line("    };");

    
    line("}");
    line("");
    
  }
  
  /**
   * Every generated line goes to standard output, so the output must be redirected to a file
   * before it can be compiled.
   */
  private void line(String s) {
    System.out.println(s);
  }
  
  /**
   * Takes the global bounding box and units per em from head, the average width from OS/2, and the
   * fixed-pitch flag from post, where any nonzero value counts as fixed.
   */
  private void init_data() throws Exception{
    HeaderTable header = font.getHeader();
    units_per_em=header.getUnitsPerEm();
    y_min=header.getYMin();
    y_max=header.getYMax();
    x_min=header.getXMin();
    x_max=header.getXMax();
  
    OS2WindowsMetricsTable os2_metrics = font.getOS2Windows();
    PostScriptTable ps_table=font.getPostScript();
    fixed_pitch=ps_table.getIsFixedPitch()!=0;
    avg_width=os2_metrics.getAverageCharWidth();

    HorizontalMetricsTable hmt = font.getHorizontalMetrics();
    int[] advances = hmt.getAdvanceWidth();
    int[] unicode_encoding=null;
    CMAPTable cmap_table = font.getCMAP();
    // If several cmap subtables have platform id 3 and encoding id 1, the last one found is used.
    for(CMAPEncodingEntry encoding:cmap_table.getCmaps()){
      if(encoding.getPlatformId()==3 && encoding.getPlatformEncodingId()==1){
        unicode_encoding=encoding.getGlyphIdToCharacterCode();
      }
    }

    if(unicode_encoding==null){
      throw new Exception("Font hat kein Unicode!!!");
    }

    widths=new Hashtable<Integer,Integer>();
    for(int i=0;i<unicode_encoding.length;i++){
      int unicode=unicode_encoding[i];
      // The array is indexed by glyph id; a zero code is skipped, so such glyphs get no entry.
      if(unicode==0) continue;
      // Glyph ids past the end of the advance array take its last entry; with 3 advances, glyph 5
      // uses index 2. If two glyphs map to the same code, the later glyph id wins.
      widths.put(new Integer(unicode),new Integer(advances[Math.min(i,advances.length-1)]));
    }
  }
 
  private TrueTypeFont readFont(String fileName) throws IOException {
    TTFParser parser = new TTFParser();
    return parser.parseTTF(new File(fileName));
  }
 
  /**
   * Any exception from parsing or generation is caught here and its stack trace is printed.
   */
  public static void main(String[] args) {
    try{
      new ReadFontMetricsTTF(args);
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }
 
}
