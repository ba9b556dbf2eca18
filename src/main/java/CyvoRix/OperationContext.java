package CyvoRix;

import java.util.Hashtable;

/**
 * {@link OperationContext} is an immutable object which bundles
 * the information about a specific operation
 */
public class OperationContext
{

  private final Connection2 connection;
  private final DbCommand command;
  private final ParameterCollection parameters;
  private final int timeout;
  private final Object value;
  private final int position;
  private final OperationKind kind;
  /**
   * The options table is stored as given, so changes the caller makes afterwards are visible
   * through getOptions.
   */
  private final Hashtable options;
  
  public OperationContext(Connection2 connection, DbCommand command, ParameterCollection parameters, int timeout, Object value, int position, OperationKind kind, Hashtable options)
  {
    this.connection = connection;
    this.command = command;
    this.parameters = parameters;
    this.timeout = timeout;
    this.value = value;
    this.position = position;
    this.kind = kind;
    this.options = options;
  }

  /**
   * A call context has no connection, command or parameters. The procedure id is carried as the
   * value, and the position is -1.
   */
  public static OperationContext createCall(String procedureId, Hashtable options)
  {
    return new OperationContext(null,
                                null, 
                                null,
                                0, 
                                procedureId,
                                -1, OperationKind.CALL_OPERATION,
                                options);
  } 

  /**
   * The command in context
   * @return the command
   */
  public DbCommand getCommand()
  {
    return command;
  }

  /**
   * The connection in context
   * @return the connection
   */
  public Connection2 getConnection()
  {
    return connection;
  }

  /**
   * The parameters in context
   * @return the parameters
   */
  public ParameterCollection getParameters()
  {
    return parameters;
  }

  /**
   * The timeout in context
   * @return the timeout
   */
  public int getTimeout()
  {
    return timeout;
  }

  /**
   * The value in context
   * @return the value
   */
  public Object getValue()
  {
    return value;
  }

  /**
   * The column position in context
   * @return the position
   */
  public int getPosition()
  {
    return position;
  }

  public Hashtable getOptions()
  {
    return options;
  }
}
