/*
 * Supplies fixed color-tag strings and three packed int colors. Each tag is "c#" followed by a
 * name or by six hex digits, and the hex form of each int is given in the comment beside it.
 */
package unnamed;

public class ColorTagHelper {
	
	//color tags
	public static String getWhiteName(){
		return "c#white";
	}

	static public String getYellow(){
		return "c#yellow";
	}


	static public String getRed(){
		return "c#red";
	}
    static public String getGreen(){
    	return "c#green";
    }

    static public String getBlue(){
    	return "c#blue";
    }
    

    static public String getCyan(){
		return "c#cyan";
	}

    static public String getMoc(){
		return "c#moc";
	}
    static public String getHoa(){
		return "c#hoa";
	}
    static public String getThuy(){
		return "c#thuy";
	}
    static public String getKim(){
		return "c#kim";
	}
    static public String getTho(){
		return "c#tho";
	}

    static public String getBlack(){
		// This tag and getTealHex carry hex digits after the c# prefix, while the other tags carry
		// a name.
		return "c#000000";
	}

    static public String getSelect(){
		return "c#select";
	}
    
    static public String getTask(){
		return "c#task";
	}
    
    static public String getOrange(){
		return "c#orange";
	}
    
    
    static public String getItemColor(){
		return "c#item";
	}
    
    static public String getTealHex(){
		return "c#5ab9b4";
	}
    
    // 0xFFB9A773
    static public int getDarkGoldColor() {
		// The value is negative because 0xFFB9A773 has its top alpha byte set, which lands in the
		// int's sign bit. The same holds for the other two int colors.
		return -4610189;
	}
    

    // 0xFFFCB93E
    static public int getGoldColor() {
   		return -214722;
   	}
    
    // 0xFFFDE5A3
    static public int getLightGoldColor(){
		return -137821;
	}
    
}
