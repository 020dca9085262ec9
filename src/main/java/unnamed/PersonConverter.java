/*
 * Converts between android.app.Person and the app's PersonData in both directions. The fields are
 * copied one by one through a ShareInfo on the way in and through Person.Builder on the way out.
 */
package unnamed;

import android.app.Person;

import androidx.core.graphics.drawable.IconCompat;

public class PersonConverter
{
	public static PersonData fromPerson(Person person)
	{
		ShareInfo info = new ShareInfo();
		info.title = person.getName();
		// Icons are converted through IconCompat; a missing icon stays null.
		info.icon = person.getIcon() != null ? IconCompat.createFromIcon(person.getIcon()) : null;
		info.url = person.getUri();
		info.subtitle = person.getKey();
		info.visible = person.isBot();
		info.pinned = person.isImportant();
		return new PersonData(info);
	}

	public static Person toPerson(PersonData shareInfo)
	{
		// Mapping used here: label to name, key to URI, subtitle to key, isImportant to bot,
		// isLocked to important.
		return new Person.Builder()
				.setName(shareInfo.label)
				.setIcon(shareInfo.icon != null ? shareInfo.icon.toIcon() : null)
				.setUri(shareInfo.key)
				.setKey(shareInfo.subtitle)
				.setBot(shareInfo.isImportant)
				.setImportant(shareInfo.isLocked)
				.build();
	}
}
