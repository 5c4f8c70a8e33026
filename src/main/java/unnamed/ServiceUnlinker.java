/*
 * GuardedTask that logs, detaches the client's death recipient from its service binder, then
 * clears the service reference and bound flag. The service must be non-null when execute runs,
 * since asBinder is called on it.
 */
package unnamed;

public final class ServiceUnlinker extends GuardedTask {
    public final ConnectionHandler owner;

    public ServiceUnlinker(ConnectionHandler owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        ConnectionHandler owner = this.owner;
        owner.client.logger.log("unlinkToDeath");
        owner.client.service.asBinder().unlinkToDeath(owner.client.deathRecipient, 0);
        owner.client.service = null;
        owner.client.bound = false;
    }
}
