/*
 * Builds the XML body of a BROWSE request that asks for rows of one browse, which is picked by
 * folder id, lookup mode and browse id. The constructor passes the fixed name "BROWSE" and a new
 * SoapData to the superclass, and getXMLStringToProcess then turns the state into text. The BROWSE
 * element takes four attributes, then a browseId child, a bounds child and, only when filter items
 * exist, a rowFilter child, all pretty-printed. The nested classes model that state: browse id,
 * retrieval bounds, a filter list of column/condition items, and compare conditions whose operator
 * and value become child elements.
 */
package cz.tortero.wmsclient.Communication;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class BrowseRequest extends ProcessXMLRequest {

	public BrowseRequest(int folderID, BrowseID browseID) {
		super("BROWSE", new SoapData());

		_FolderID = folderID;
		this.browseID = browseID;
	}

	/**
	 * Lookup mode sent as the browseLookup attribute; stays userDefault unless the three-argument
	 * constructor replaces it.
	 */
	private BrowseLookUp _look_up = BrowseLookUp.userDefault;

	public RowFilter  getRowFilter() { return rowFilter; }

	private RowFilter rowFilter = new RowFilter();
	/**
	 * Starts at lower 1 (LowerDefault) and upper 0 (UpperUserDefault), so a request sends
	 * lower="1" upper="0" unless the bounds setters change it.
	 */
	private BrowseRetrievalBounds bounds = new BrowseRetrievalBounds();

	/**
	 * Boolean wrappers start null, and getXMLStringToProcess calls toString on both, so callers
	 * must assign both flags before the XML is built.
	 */
	public Boolean includeColumnInfo;

	public Boolean includeTotalRowCount;

	/**
	 * The constructors always replace this default with their browseID argument, so the XML uses
	 * the caller's type and number.
	 */
	private BrowseID browseID = new BrowseID();
	private int _FolderID;

	/**
	 * Delegates to the two-argument constructor first, then overwrites the userDefault lookup with
	 * the given one.
	 */
	public BrowseRequest(int folder, BrowseLookUp lookUp, BrowseID browseID) {
		this(folder, browseID);
		this._look_up = lookUp;
	}

	@Override
	protected String getXMLStringToProcess() {
		Element browse = new Element("BROWSE");

		browse.setAttribute("includeColumnInfo", this.includeColumnInfo.toString() );
		browse.setAttribute("includeTotalRowCount", this.includeTotalRowCount.toString() );
		browse.setAttribute("folderId", String.valueOf(this._FolderID) );
		browse.setAttribute("browseLookup", _look_up.name() );
		// Children go in a fixed order: browseId, then bounds, then the optional rowFilter.
		browse.addContent(browseID.getXmlElement());
		browse.addContent(bounds.getXmlElement());

		// Null when the filter list is empty, so an empty filter leaves out the rowFilter element
		// altogether.
		Element rowFilterElement = getRowFilter().getXmlElement();
		if (rowFilterElement != null)
		{
			browse.addContent(rowFilterElement);
		}

		XMLOutputter outter = new XMLOutputter(Format.getPrettyFormat());
		String xml = outter.outputString(browse);

		return xml;
	}

	/**
	 * The no-argument constructor leaves the type null, and getXmlElement calls name() on it, so a
	 * type must be set before serialization.
	 */
	public static  class BrowseID {

		private int _BrowseNumber;
		public int getBrowseNumber() { return _BrowseNumber; }
		public void setBrowseNumber(int value) { _BrowseNumber = value; }

		private  BrowseType _BrowseType;
		public BrowseType getBrowseType() { return _BrowseType; }
		public void setBrowseType(BrowseType value) { _BrowseType = value; }

		public BrowseID() {

		}

		public BrowseID(BrowseType type, int browsenumber) {
			_BrowseType = type;
			_BrowseNumber = browsenumber;
		}

		/**
		 * Example: type template and number 5 give a browseId element with type="template" and
		 * number="5".
		 */
		public Element getXmlElement() {
			Element browseid = new Element("browseId");

			browseid.setAttribute("type", getBrowseType().name());
			browseid.setAttribute("number", String.valueOf(getBrowseNumber()));

			return browseid;
		}

	}

	/**
	 * Upper bound -1 means unbounded and 0 means the user default; the lower bound starts at 1.
	 */
	public class BrowseRetrievalBounds {
		public static final int UpperUnbounded = -1, UpperUserDefault = 0, LowerDefault = 1;

		private int lowerBound = LowerDefault, upperBound = UpperUserDefault;

		public void setLowerBound(int lowerBound) {
			this.lowerBound = lowerBound;
		}

		public int getLowerBound() {
			return lowerBound;
		}

		public void setUpperBound(int upperBound) {
			this.upperBound = upperBound;
		}

		public int getUpperBound() {
			return upperBound;
		}

		public  Element getXmlElement() {
			Element bounds = new Element("bounds");
			bounds.setAttribute( "lower", String.valueOf(lowerBound) );
			bounds.setAttribute( "upper", String.valueOf(upperBound) );

			return bounds;
		}

	}

	public class RowFilter {
		private List<RowFilterItem> RowFilterItems = new ArrayList<RowFilterItem>();
		public List<RowFilterItem> getRowFilterItems() { return RowFilterItems; }

		public RowFilter() { }

		/**
		 * Returns null only for an empty list; items with no value are skipped, so two items where
		 * one lacks a value give a rowFilter whose items holds one item.
		 */
		public Element getXmlElement() {
			if (RowFilterItems.size() > 0) {
				Element items = new Element("items");
				for (RowFilterItem item : RowFilterItems) {
					Element itemFilter = item.getFilterItemElement();
					if(itemFilter != null) {
						items.addContent(itemFilter);
					}
				}
				Element rowFilter = new Element("rowFilter");
				rowFilter.addContent(items);
				return rowFilter;
			} else {
				return null;
			}
		}
	}

	public enum CompareOperator {
		Equal,
		NotEqual,
		LessThan,
		LessThanOrEqual,
		GreaterThan,
		GreaterThanOrEqual,
		None
	}

	/**
	 * One column-to-condition pair of the row filter; it serializes to an item element with a
	 * column child and a condition child.
	 */
	public static class RowFilterItem {
		private String columnName;
		public String getColumnName() {
			return columnName;
		}

		private FilterCondition condition;
		public FilterCondition getCondition() {
			return condition;
		}

		public RowFilterItem(String ColumnName, FilterCondition condition) {
			this.columnName = ColumnName;
			this.condition = condition;
		}

		public Element getFilterItemElement() {
			// Items with no condition or no value are dropped rather than serialized, which
			// protects the toString call in getConditionElement.
			if(condition == null || condition.getFilterValue() == null) {
				return null;
			}
			Element column = new Element("column");
			column.setAttribute("name", getColumnName());

			Element item = new Element("item");
			item.addContent(column);
			item.addContent(condition.getConditionElement());

			return item;
		}
	}

	/**
	 * Base for conditions: a subclass supplies the operator text and both element names, and the
	 * shared getConditionElement builds the element from them.
	 */
	public static abstract class FilterCondition {
		protected Object _value;
		public Object getFilterValue() { return _value; }
		public void setFilterValue(Object value) {
			_value = value;
		}

		public abstract String GetCondition();

		abstract String ConditionElementName();

		abstract String ValueElementName();

		/**
		 * Example: Equal with value 42 gives compareCondition operator="Equal" containing
		 * valueToCompare with text "42".
		 */
		public Element getConditionElement() {
			Element condition = new Element(ConditionElementName());
			condition.setAttribute("operator", GetCondition());
			Element valueElement = new Element(ValueElementName());
			valueElement.setText(_value.toString());

			condition.addContent(valueElement);
			return condition;
		}
	}

	public static final class CompareFilterCondition extends  FilterCondition {

		private CompareOperator _op;

		public CompareFilterCondition(CompareOperator compareOperator, Object value) {
			_op = compareOperator;
			_value = value;
		}

		/**
		 * Leaves the value null, so an item built on this condition is skipped until
		 * setFilterValue is called.
		 */
		public CompareFilterCondition() {
			_op = CompareOperator.Equal;
		}

		@Override
		public String GetCondition() {
			// None maps to an empty operator attribute; every other operator is sent as its
			// constant name.
			if (_op.equals(CompareOperator.None)) {
				return "";
			} else {
				return _op.name();
			}
		}

		@Override
		String ConditionElementName() {
			return "compareCondition";
		}

		@Override
		String ValueElementName() {
			return "valueToCompare";
		}
	}

	/**
	 * Constant names of these enums are written as they stand into the XML through name(), so
	 * renaming a constant changes the request text.
	 */
	public enum BrowseType {
		template,

		view
	}

	public enum BrowseLookUp {
		userDefault,

		idDefined
	}
}
