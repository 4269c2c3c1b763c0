/*
 * Process-wide static lists and a flag that screens share: branch objects, search results, raw
 * HashMap rows, and distance and time lists. Whatever the last writer left stays visible to every
 * reader until it is cleared.
 */
package info.ndot.atmfinder.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonText {
   public static  ArrayList<DataObject> mDataset = new ArrayList<>();
   public static ArrayList<DataObject> mSearch = new ArrayList<>();
   public static ArrayList<HashMap> maplist=new ArrayList<>();
   public static ArrayList<HashMap> datas = new ArrayList<>();
   public static ArrayList kmlist = new ArrayList();
   public static ArrayList mintslist = new ArrayList();
   public static boolean Scrolledtouched = true;
   public static ArrayList<DataObject> arrayList = new ArrayList<>();
}
