package unnamed;

/**
 * Login screen off desktop. It is the login screen itself; there the SDK login (command 2002)
 * signs the account in.
 */
public class MobileLoginScreen extends LoginScreen {
}
