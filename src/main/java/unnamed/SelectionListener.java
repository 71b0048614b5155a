package unnamed;

final class SelectionListener implements ItemHandler {
    private final PinScreen core;

    SelectionListener(PinScreen parent) {
        this.core = parent;
    }

    @Override
    public final void handle(Element source, int action, Object data, int index) {
        // Only action 0 is handled. A passing PIN check opens screen 1 when account data is saved,
        // otherwise screen 16; a failing check only shows a message.
        if (action == 0) {
            if (PinScreen.checkPin(this.core)) {
                if (PinScreen.getAccount(this.core).isTermsAccepted()) {
                    PinScreen.getStore(this.core).showScreen(1, false, null);
                } else {
                    PinScreen.getRecordStore(this.core).showScreen(16, false, null);
                }
            } else {
                PinScreen.getApp(this.core).showMessage(ResourceManager.getInstance().getText(7), ResourceManager.getInstance().getText(110));
            }
        }
    }
}
