package uibk.mtk.lang;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
		
		protected static String BUNDLE_NAME;
	
	
		protected Messages() {
		}
	
		/**
		 * Gets the string for the key from the bundle.
		 * @param bundle name of the resource bundle
		 * @param key
		 * @return the string, or the key enclosed in '!' if it is missing
		 */
		public static String getString(String bundle,String key) {
		
			try {
				ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(bundle, Options.getLocale());
				return RESOURCE_BUNDLE.getString(key);
			} catch (MissingResourceException e) {
				return '!' + key + '!';
			}
		}
	}
