package unnamed;

final class SelectionListener implements ItemHandler {
    private final PinScreen pinScreen;

    SelectionListener(PinScreen parent) {
        this.pinScreen = parent;
    }

    @Override
    public final void handle(Element source, int action, Object data, int index) {
        // Only action 0 is handled. A passing PIN check opens screen 1 when the terms were
        // accepted, otherwise screen 16; a failing check only shows a message.
        if (action == 0) {
            if (PinScreen.checkPin(this.pinScreen)) {
                if (PinScreen.getSettings(this.pinScreen).isTermsAccepted()) {
                    PinScreen.getManager(this.pinScreen).showScreen(1, false, null);
                } else {
                    PinScreen.getManager(this.pinScreen).showScreen(16, false, null);
                }
            } else {
                PinScreen.getApp(this.pinScreen).showMessage(ResourceManager.getInstance().getText(7), ResourceManager.getInstance().getText(110));
            }
        }
    }
}
