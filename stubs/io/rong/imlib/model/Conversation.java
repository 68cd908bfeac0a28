// Stand-in for RongCloud IM 2.x io.rong.imlib.model.Conversation (SDK not served by any registry):
// only the conversation type that the app names.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
