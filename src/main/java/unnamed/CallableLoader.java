/*
 * Wraps a blocking font fetch as a Callable for use on an executor. It returns FontLoader's
 * result, or a FontResult with code -3 if the fetch throws anything, including Errors.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public class CallableLoader implements Callable {  
  
  public final String filePath;
  public final Config config;
  public final Context context;
  public final int timeout;
  
  public CallableLoader(String filePath, Context context, Config config, int timeout) {
    this.filePath = filePath;
    this.context = context;
    this.config = config;
    this.timeout = timeout;
  }
  
  @Override
  public Object call() {
	  FontResult result;
	  try{
		  result = FontLoader.fetchTypefaceSync(filePath, context, config, timeout);
	  } catch (Throwable costam) {
		   result = new FontResult(-3);
	  }
		return result;
   }
}
