/*
 * A text input on the login screen that fills in the password when the name field matches a saved
 * account.
 */
package unnamed;

public class ListItemAction extends TextInput
{
	public ListItemAction(LoginScreen ls, int x, int y, int w, String hint, SceneNode watchField, int maxLength, int size)
	{
		super(x, y, w, hint, watchField, maxLength, size);
		owner = ls;
	}

	@Override
	public void onTextChanged()
	{
		// Reads the owner's nameField text, not necessarily this input's own text. Each accounts
		// entry is a String[] with the name at index 0 and the password at index 1. Only the first
		// match fills passwordField. With no match, the password is left unchanged.
		final LoginScreen ls = owner;
		String name = ls.nameField.text;
		
		for (int d = 0; d < ls.accounts.size(); d++)
		{
			String[] account = (String[]) ls.accounts.elementAt(d);
			
			if (account[0].equals(name))
			{
				ls.passwordField.setValue(account[1]);
				break;
			}
		}
	}
	
	public final LoginScreen owner;
}
