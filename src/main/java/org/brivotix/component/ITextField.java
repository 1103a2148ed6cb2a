/*
 * Text field that checks what is typed against optional rules and shows a tip popup above itself
 * when a rule is broken. The length limit and the digits-only rule are checked in keyTyped as each
 * character arrives. The IP rule and the positive-number rule are checked only when focus leaves
 * the field. Each rule has its own IToolTip, a panel that adds itself to the enclosing window's
 * popup layer the first time it is shown. Mouse enter and exit switch between the hover and normal
 * border and background.
 */
package org.brivotix.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.brivotix.util.TextUtil;

public class ITextField extends JTextField
{

	private static final long serialVersionUID = -3438563085728628986L;

	private static final Color TIP_COLOR = new Color(255, 255, 225);

	private static final Color HOVER_BACKGROUND_COLOR = new Color(255, 255, 225);

	private static final Color BACKGROUND_COLOR = new Color(255, 255, 255);

	private static final Color HOVER_BORDER_COLOR = new Color(215, 215, 215, 255);

	private static final Color BORDER_COLOR = new Color(125, 125, 125, 100);

	/**
	 * Field verify rules
	 */
	private int limit = Integer.MAX_VALUE;

	private boolean numberOnly;

	private boolean ipOnly;

	private boolean positiveFloatOnly;

	private boolean isRequired;

	/**
	 * Field verify part tooltip
	 */
	private IToolTip numberTip;

	private IToolTip limitTip;

	private IToolTip IPTip;

	private IToolTip positiveFloatTip;

	private ImageIcon tipIcon;

	/**
	 * Field border part
	 */
	private Border hoverBorder;

	private Border border;

	public ITextField() {
		super();
		initComponents();
		initEventListeners();
	}

	public ITextField(int columns) {
		super(columns);
		initComponents();
		initEventListeners();
	}

	private void initComponents() {
		// tip.gif is loaded from beside this class on the classpath, and all four tips share the
		// icon.
		tipIcon = new ImageIcon(ITextField.class.getResource("tip.gif"));
		// numberTip
		numberTip = new IToolTip(this, TIP_COLOR, getColumns(), 10);
		numberTip.setText("Only number!");
		numberTip.setIcon(tipIcon);
		numberTip.setIconTextGap(10);
		// limitTip
		limitTip = new IToolTip(this, TIP_COLOR, getColumns(), 10);
		limitTip.setIcon(tipIcon);
		limitTip.setIconTextGap(10);
		// IPTip
		IPTip = new IToolTip(this, TIP_COLOR, getColumns(), 10);
		IPTip.setIcon(tipIcon);
		IPTip.setText("Only IP!");
		IPTip.setIconTextGap(10);
		// positiveFloat
		positiveFloatTip = new IToolTip(this, TIP_COLOR, getColumns(), 10);
		positiveFloatTip.setIcon(tipIcon);
		positiveFloatTip.setText("Only positive number!");
		positiveFloatTip.setIconTextGap(10);
		// border
		hoverBorder = new IBorder(HOVER_BORDER_COLOR, 3);
		border = BorderFactory.createCompoundBorder(new LineBorder(BORDER_COLOR, 1),
				new EmptyBorder(new Insets(2, 2, 2, 2)));
		// background
		setBackground(BACKGROUND_COLOR);

		setBorder(border);
	}

	private void initEventListeners() {

		addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyTyped(KeyEvent e) {
				 char input = e.getKeyChar();
			        
			        // These key codes equal their char values, so escape, backspace, enter and
			        // delete are never blocked and only clear the length and number tips.
			        if(input == KeyEvent.VK_ESCAPE || input == KeyEvent.VK_BACK_SPACE || input == KeyEvent.VK_ENTER || input == KeyEvent.VK_DELETE){
			          ITextField.this.limitTip.setVisible(false);
			          ITextField.this.numberTip.setVisible(false);
			          return ;
			        }
			        
			        // Blocks the char once the text already fills the limit. With limit 5 and text
			        // "abcde", 5 + 1 > 5, so the char is swallowed, a beep sounds and limitTip
			        // shows.
			        if(ITextField.this.getText().length() + 1 > ITextField.this.limit){
			          Toolkit.getDefaultToolkit().beep();
			          deleteInputChar(e);
			          ITextField.this.limitTip.setVisible(true);
			          return ;
			        }else{
			          ITextField.this.limitTip.setVisible(false);
			        }
			        
			        // The digit check runs only for chars that passed the length check, and a
			        // non-digit is swallowed the same way.
			        if(ITextField.this.numberOnly){
			          if(!Character.isDigit(input)){
			            ITextField.this.numberTip.setVisible(true);
			            Toolkit.getDefaultToolkit().beep();
			            deleteInputChar(e);
			          }else{
			            ITextField.this.numberTip.setVisible(false);
			          }
			        }

			}

			private void deleteInputChar(KeyEvent source) {
				// Replace the typed char with a form feed so the field does not insert it
				source.setKeyChar('\f');
			}
		});

		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseEntered(MouseEvent e) {
				ITextField.this.setBorder(hoverBorder);
				ITextField.this.setBackground(HOVER_BACKGROUND_COLOR);
				ITextField.this.repaint();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				ITextField.this.setBorder(border);
				ITextField.this.setBackground(BACKGROUND_COLOR);
				ITextField.this.repaint();
			}
		});

		addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// An empty field counts as valid for both rules. A bad IP shows IPTip and returns,
				// so the positive-number check waits until the IP is valid or cleared.
				if (ITextField.this.ipOnly) {
					if (!"".equalsIgnoreCase(getText()) && !TextUtil.ipRegular(getText())) {
						IPTip.setVisible(true);
						return;
					}
					IPTip.setVisible(false);
				}
				if (ITextField.this.positiveFloatOnly) {
					if (!"".equalsIgnoreCase(getText()) && !TextUtil.positiveFloatRegular(getText())) {
						positiveFloatTip.setVisible(true);
					} else {
						positiveFloatTip.setVisible(false);
					}
				}

			}
		});
	}

	public boolean isRequired() {
		return isRequired;
	}

	public void setRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}

	/**
	 * A negative limit is ignored and the old one kept, and 0 blocks every char except the control
	 * keys. limitTip has no text until this is called, and the default Integer.MAX_VALUE is never
	 * exceeded by length + 1.
	 */
	public void setMaxTextLength(int limit) {
		if (limit < 0) {
			return;
		}
		this.limit = limit;
		limitTip.setText("The maximal length is " + limit + "!");
	}

	public int getMaxTextLength() {
		return limit;
	}

	public void setNumberOnly(boolean numberOnly) {
		this.numberOnly = numberOnly;
	}

	public boolean isNumberOnly() {
		return numberOnly;
	}

	public boolean isIpOnly() {
		return ipOnly;
	}

	public void setIpOnly(boolean ipOnly) {
		this.ipOnly = ipOnly;
	}

	public boolean isPositiveFloatOnly() {
		return positiveFloatOnly;
	}

	public void setPositiveFloatOnly(boolean positiveFloatOnly) {
		this.positiveFloatOnly = positiveFloatOnly;
	}

	/**
	 * Popup panel holding one label. It stays hidden until setVisible(true), which places it in
	 * the window's layered pane just above the attached component.
	 */
	private class IToolTip extends JPanel
	{
		private JLabel label = new JLabel();

		/**
		 * haveShowPlace makes the parent walk run once. xOffset and yOffset then hold the summed
		 * locations of the field's ancestors, which turn the field's parent-relative location into
		 * layered-pane coordinates.
		 */
		private boolean haveShowPlace;

		private int xOffset;

		private int yOffset;

		private Component attachedComponent;

		public IToolTip(Component attachedComponent, Color fillColor, int borderWidth, int offset) {
			this.attachedComponent = attachedComponent;

			// Modify JLabel property.
			label.setBorder(new EmptyBorder(borderWidth, borderWidth, borderWidth, borderWidth));
			label.setBackground(fillColor);
			label.setOpaque(true);
			label.setFont(new Font("system", Font.PLAIN, 12));

			// Modify JPanel property.
			setOpaque(false);
			setBorder(new ITipBorder(fillColor, offset));
			setLayout(new BorderLayout());

			add(label);
			setVisible(false);

			// Follows the field when the field itself moves, but only while the tip is showing.
			// Moves of its ancestors are not followed, because the offsets were summed once.
			attachedComponent.addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentMoved(ComponentEvent e) {
					if (isShowing()) {
						determineAndSetLocation();
					}
				}
			});
		}

		/**
		 * Puts the tip's bottom edge on the field's top edge. Field at (20, 50), summed offsets
		 * (5, 30), tip height 30: bounds start at (25, 50 - 30 + 30 = 50), and the tip ends at y
		 * 80, where the field begins in pane coordinates.
		 */
		private void determineAndSetLocation() {
			Point location = attachedComponent.getLocation();
			setBounds(location.x + xOffset, location.y - getPreferredSize().height + yOffset,
					getPreferredSize().width, getPreferredSize().height);
		}

		public void setText(String text) {
			label.setText(text);
		}

		public void setIcon(Icon icon) {
			label.setIcon(icon);
		}

		public void setIconTextGap(int iconTextGap) {
			label.setIconTextGap(iconTextGap);
		}

		@Override
		public void setVisible(boolean show) {
			// Placement runs before super.setVisible, so the tip appears already in position.
			if (show) {
				findShowPlace();
				determineAndSetLocation();
			}
			super.setVisible(show);
		}

		private void findShowPlace() {
			if (haveShowPlace) {
				return;
			}

			JLayeredPane layeredPane = null;
			Container parent = attachedComponent.getParent();

			// The loop ends only at a JFrame or JDialog, so the field must sit inside one of them
			// when a tip is first shown.
			for (;;) {
				if (parent instanceof JFrame) {
					layeredPane = ((JFrame) parent).getLayeredPane();
					break;
				} else if (parent instanceof JDialog) {
					layeredPane = ((JDialog) parent).getLayeredPane();
					break;
				}

				// 如果这个Component在RootPane上，则不需要计算偏移量
				if (!(parent instanceof JRootPane)) {
					Point p = parent.getLocation();
					xOffset += p.x;
					yOffset += p.y;
				}

				parent = parent.getParent();
			}

			// The popup layer keeps the tip above the components of the content pane.
			layeredPane.add(this, JLayeredPane.POPUP_LAYER);
			haveShowPlace = true;
		}
	}
}
